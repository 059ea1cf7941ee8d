/*
 * Drives the coupons tab on coupons seeded in Firestore, then checks which coupons the list shows,
 * their order and how the cards behave. coupon writes one document and ouvrirCoupons launches the
 * app and switches to the tab. carte scrolls a position into view before reading its card, because
 * only bound positions have a holder. pulsationsParImage reads the running animations by
 * reflection to count the pulses on each image.
 */
package com.eltano.app

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.eltano.app.ui.coupons.CouponAdapter
import com.google.firebase.Timestamp
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CouponsTest : AppTestBase() {
    private fun coupon(id: String, titre: String, ordre: Int, actif: Boolean = true, expire: Any? = null, code: String = "", image: String = "") =
        db.collection("coupons").document(id).set(hashMapOf("titre" to titre, "ordre" to ordre, "actif" to actif,
            "codeCoupon" to code, "dateExpiration" to expire, "image" to image).filterValues { it != null })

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
        // Expiry is given both as a Firestore Timestamp and as plain epoch millis, one day ahead
        // or one minute behind, so both forms must be read and compared with now.
        val maintenant = System.currentTimeMillis()
        coupon("a", "Deuxième", 2, expire = Timestamp(Date(maintenant + 86_400_000)), code = "BONUS22")
        coupon("b", "Premier", 1)
        coupon("c", "Troisième", 3, expire = maintenant + 86_400_000)
        coupon("d", "Expiré", 0, expire = Timestamp(Date(maintenant - 60_000)))
        coupon("e", "Expiré en millis", 0, expire = maintenant - 60_000)
        coupon("f", "Inactif", 0, actif = false)
        // Expected: the expired and inactive coupons (ordre 0) are left out, and the other three
        // come back sorted by ordre 1, 2, 3, whatever their document ids.
        val rv = ouvrirCoupons()

        assertEquals(R.id.couponsFragment, destination)
        assertEquals(View.GONE, vue<View>(R.id.tvVide).visibility)
        assertEquals(3, rv.adapter!!.itemCount)
        assertEquals(listOf("Premier", "Deuxième", "Troisième"), (0..2).map { texte(R.id.tvTitreCoupon, carte(rv, it)) })

        // Position 1 is the ordre-2 coupon, the only one with a code, so the clipboard must hold
        // that code.
        clic(R.id.btnCopier, carte(rv, 1))
        val presse = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("BONUS22", presse.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("✅ Code copié !", toast())
    }

    /** For each image that pulses now, how many pulses run on it. */
    private fun pulsationsParImage(): Collection<Int> {
        val gestionnaire = Class.forName("android.animation.AnimationHandler")
        val enCours = gestionnaire.getDeclaredField("mAnimationCallbacks").apply { isAccessible = true }
            .get(gestionnaire.getMethod("getInstance").invoke(null)) as List<*>
        // A pulse is an AnimatorSet whose first child animates the image, so grouping by that
        // target gives one count per pulsing view.
        return enCours.filterIsInstance<AnimatorSet>().groupingBy { (it.childAnimations[0] as ObjectAnimator).target }.eachCount().values
    }

    @Test
    fun longueListeFaitDefilerDesCartesPropres() {
        (0..11).forEach { coupon("c$it", "Coupon $it", it, image = if (it < 6) "http://localhost:1/c$it.png" else "") }
        val rv = ouvrirCoupons()
        // Card by card down the list, each card shows within a second, and holders are recycled.
        (1..11).forEach {
            rv.scrollToPosition(it)
            attendre(1)
            assertEquals(1f, rv.findViewHolderForAdapterPosition(it)!!.itemView.alpha)
            // Ten idles of 50 ms let half a second of animation run before the next card is
            // checked.
            repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        }
        // The last card, on a holder that showed an image before, shows none.
        val derniere = rv.findViewHolderForAdapterPosition(11)!!.itemView
        assertEquals(null, vue<ImageView>(R.id.ivCoupon, derniere).drawable)
        // Bound again by a reload, each image keeps a single pulse.
        (rv.adapter as CouponAdapter).updateData(runBlocking { repository.getCoupons().getOrThrow() })
        attendre()
        assertEquals(setOf(1), pulsationsParImage().toSet())
    }

    @Test
    fun sansCouponValableLeTexteVide() {
        coupon("f", "Inactif", 0, actif = false)
        val rv = ouvrirCoupons()
        // Only an inactive coupon exists, so the list is empty and the empty text replaces it.
        assertEquals(View.VISIBLE, vue<View>(R.id.tvVide).visibility)
        assertEquals(View.GONE, rv.visibility)
    }
}
