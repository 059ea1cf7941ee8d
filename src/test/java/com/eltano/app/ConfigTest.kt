/*
 * Checks that changes to config/app made while the app runs reach the screens. It covers the
 * maintenance lock, the required and optional update dialogs and the promo dialog, including which
 * changes open, close or leave a dialog alone. config writes fields and waits a second for the
 * snapshot. dialogueOuvert takes the latest dialog and asserts that it is showing, and promos
 * lists the promo dialog fragments in the nav host.
 */
package com.eltano.app

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.eltano.app.ui.home.PromoDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ConfigTest : AppTestBase() {
    /** Changes config/app as the console would, while the app runs. */
    private fun config(vararg champs: Pair<String, Any>) {
        // update changes only the given fields and keeps the rest of the document.
        db.collection("config").document("app").update(mapOf(*champs))
        attendre(1)
    }

    private fun dialogueOuvert(): Dialog = dialogue()!!.also { assertTrue(it.isShowing) }
    private fun Dialog.vue(id: Int): View? = window!!.decorView.findViewById(id)
    /**
     * Promo dialogs live in the nav host fragment's child manager, so that is where they are
     * counted.
     */
    private fun promos() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.fragments.filterIsInstance<PromoDialogFragment>()

    @Test
    fun maintenanceBloqueJusquAuRetourALaNormale() {
        lancer()
        config("maintenanceMode" to true, "maintenanceMessage" to "Retour à 18h")
        val maintenance = dialogueOuvert()
        assertNotNull(maintenance.vue(R.id.btnReessayer))
        assertEquals("Retour à 18h", (maintenance.vue(R.id.tvMessage) as TextView).text.toString())
        // The maintenance dialog cannot be dismissed by back or by an outside touch.
        assertFalse(shadowOf(maintenance).isCancelable)
        clic(R.id.btnReessayer, maintenance.window!!.decorView)
        assertEquals("⚠️ Maintenance toujours en cours...", toast())
        // Retrying while maintenance is still on keeps the dialog.
        assertTrue(maintenance.isShowing)

        config("maintenanceMode" to false)
        assertFalse(maintenance.isShowing)
    }

    @Test
    fun misesAJourObligatoireEtDisponibleUneFoisParVersion() {
        lancer()
        config("versionMinRequise" to 2L, "versionDerniere" to 2L)
        val requise = dialogueOuvert()
        // The required update has no later button and cannot be cancelled.
        assertNull(requise.vue(R.id.btnPlusTard))
        assertEquals("Une mise à jour est obligatoire pour continuer à utiliser l'application.",
            (requise.vue(R.id.tvMessage) as TextView).text.toString())
        assertFalse(shadowOf(requise).isCancelable)

        config("versionMinRequise" to 1L, "versionDerniere" to 3L)
        // Once the current version meets the minimum, the required dialog closes and the optional
        // one opens.
        assertFalse(requise.isShowing)
        val disponible = dialogueOuvert()
        assertTrue(shadowOf(disponible).isCancelable)
        clic(R.id.btnPlusTard, disponible.window!!.decorView)
        assertFalse(disponible.isShowing)

        config("messageMaj" to "Encore mieux")
        // A message change without a new latest version opens nothing; the latest dialog is still
        // the one dismissed.
        assertSame(disponible, dialogue())
        config("versionDerniere" to 4L)
        assertEquals("Encore mieux", (dialogueOuvert().vue(R.id.tvMessage) as TextView).text.toString())
    }

    @Test
    fun promoMontreeUneSeuleFoisMemeApresRelance() {
        lancer()
        config("promoActive" to true, "promoId" to "noel", "promoTitre" to "Bonus de Noël")
        assertEquals(1, promos().size)
        assertEquals("Bonus de Noël", texte(R.id.tvPromoTitre, promos()[0].requireView()))
        config("promoMessage" to "Dépôts doublés")
        assertEquals(1, promos().size)

        // The cross shakes the dialog for half a second, then closes it.
        clic(R.id.btnFermerCroix, promos()[0].requireView())
        assertEquals(0, promos().size)
        // The closed promo's id is kept in shared preferences, which a relaunch reads.
        assertEquals("noel", activity.getSharedPreferences("guiroum_prefs", Context.MODE_PRIVATE).getString("derniere_promo_vue", null))
        config("promoTitre" to "Bonus de Noël !")
        // Later edits to the same promo do not show it again.
        assertEquals(0, promos().size)

        lancer()
        assertEquals(0, promos().size)
        // Only a new promoId shows the promo again.
        config("promoId" to "nouvel-an")
        assertEquals(1, promos().size)
    }

    @Test
    fun promoArriveeEnArrierePlanMontreeAuRetour() {
        lancer()
        // The activity is stopped and its state saved before the promo arrives; the test checks
        // that it shows once the activity is started and resumed.
        controleur.pause().stop().saveInstanceState(Bundle())
        config("promoActive" to true, "promoId" to "fete", "promoTitre" to "Fête")
        controleur.start().resume()
        attendre()
        assertTrue(promos().single().dialog!!.isShowing)
        assertEquals("Fête", texte(R.id.tvPromoTitre, promos()[0].requireView()))
    }
}
