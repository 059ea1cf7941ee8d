/*
 * Seeds documents in the "notifications" collection, opens the screen from its navigation item,
 * and reads the list back row by row as title plus an unread marker. The tests compare that list
 * and each stored "lu" flag after a row tap and after mark-all. Together they pin down row order,
 * read state and which user's documents are shown.
 */
package com.eltano.app

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.Timestamp
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

class NotificationsTest : AppTestBase() {
    /**
     * A larger minutes value gives a later timestamp: 30 is the base plus 1,800,000 ms, so n3
     * sorts above n2 at 20. A null userId writes a global document; otherwise global is false and
     * userId names the recipient.
     */
    private fun notification(id: String, titre: String, minutes: Long, userId: String? = null, lu: Boolean = false) =
        db.collection("notifications").document(id).set(mapOf("titre" to titre, "message" to "…", "lu" to lu,
            "timestamp" to Timestamp(Date(1_750_000_000_000 + minutes * 60_000)))
            + if (userId == null) mapOf("global" to true) else mapOf("userId" to userId, "global" to false))

    private fun ouvrirNotifications(): RecyclerView {
        lancer()
        clic(R.id.notificationsFragment)
        attendre(1)
        assertEquals(R.id.notificationsFragment, destination)
        return vue(R.id.rvNotifications)
    }

    /**
     * The scroll comes first because findViewHolderForAdapterPosition gives null for a row that is
     * not laid out, and the !! would then throw.
     */
    private fun ligne(position: Int): View {
        val rv = vue<RecyclerView>(R.id.rvNotifications)
        rv.scrollToPosition(position)
        attendre(1)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Each row as "title" plus "•" when it is marked unread. */
    private fun lignes() = (0 until vue<RecyclerView>(R.id.rvNotifications).adapter!!.itemCount).map {
        val l = ligne(it)
        texte(R.id.tvTitre, l) + if (vue<View>(R.id.viewNonLu, l).visibility == View.VISIBLE) " •" else ""
    }

    private fun lu(id: String) = db.collection("notifications").document(id).get().result.get("lu")

    @Test
    fun personnellesEtGlobalesDeLaPlusRecenteALaPlusAncienne() {
        val uid = utilisateur("70000121")
        notification("n1", "Dépôt validé", 10, userId = uid, lu = true)
        notification("n2", "Promo du week-end", 20)
        notification("n3", "Retrait payé", 30, userId = uid)
        notification("n4", "Pas pour moi", 40, userId = "quelqu-un-d-autre")
        ouvrirNotifications()
        assertEquals(listOf("Retrait payé •", "Promo du week-end •", "Dépôt validé"), lignes())

        ligne(0).performClick()
        attendre(1)
        assertEquals(true, lu("n3"))
        assertEquals(listOf("Retrait payé", "Promo du week-end •", "Dépôt validé"), lignes())

        clic(R.id.tvToutMarquer)
        attendre(1)
        assertEquals(true, lu("n2"))
        assertEquals(listOf("Retrait payé", "Promo du week-end", "Dépôt validé"), lignes())
        // n4 belongs to another user, so mark-all must leave it unread.
        assertEquals(false, lu("n4"))
    }

    @Test
    fun sansNotificationLeTexteVide() {
        utilisateur("70000122")
        notification("n4", "Pas pour moi", 40, userId = "quelqu-un-d-autre")
        val rv = ouvrirNotifications()
        assertEquals(View.VISIBLE, vue<View>(R.id.tvVide).visibility)
        assertEquals(View.GONE, rv.visibility)
    }
}
