package com.eltano.app

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.Timestamp
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

class CouponsTest : AppTestBase() {
    private fun coupon(id: String, titre: String, ordre: Int, actif: Boolean = true, expire: Any? = null, code: String = "") =
        db.collection("coupons").document(id).set(hashMapOf("titre" to titre, "ordre" to ordre, "actif" to actif,
            "codeCoupon" to code, "dateExpiration" to expire).filterValues { it != null })

    private fun ouvrirCoupons(): RecyclerView {
        lancer()
        clic(R.id.couponsFragment)
        attendre(1)
        return vue(R.id.rvCoupons)
    }

    /** The card at that position, scrolled into view. */
    private fun carte(rv: RecyclerView, position: Int): View {
        rv.scrollToPosition(position)
        attendre(1)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun seulsLesCouponsActifsNonExpiresParOrdreEtCopieDuCode() {
        val maintenant = System.currentTimeMillis()
        coupon("a", "Deuxième", 2, expire = Timestamp(Date(maintenant + 86_400_000)), code = "BONUS22")
        coupon("b", "Premier", 1)
        coupon("c", "Troisième", 3, expire = maintenant + 86_400_000)
        coupon("d", "Expiré", 0, expire = Timestamp(Date(maintenant - 60_000)))
        coupon("e", "Expiré en millis", 0, expire = maintenant - 60_000)
        coupon("f", "Inactif", 0, actif = false)
        val rv = ouvrirCoupons()

        assertEquals(R.id.couponsFragment, destination)
        assertEquals(View.GONE, vue<View>(R.id.tvVide).visibility)
        assertEquals(3, rv.adapter!!.itemCount)
        assertEquals(listOf("Premier", "Deuxième", "Troisième"), (0..2).map { texte(R.id.tvTitreCoupon, carte(rv, it)) })

        clic(R.id.btnCopier, carte(rv, 1))
        val presse = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("BONUS22", presse.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("✅ Code copié !", toast())
    }

    @Test
    fun sansCouponValableLeTexteVide() {
        coupon("f", "Inactif", 0, actif = false)
        val rv = ouvrirCoupons()
        assertEquals(View.VISIBLE, vue<View>(R.id.tvVide).visibility)
        assertEquals(View.GONE, rv.visibility)
    }
}
