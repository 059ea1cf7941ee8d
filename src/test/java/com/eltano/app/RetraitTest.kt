/*
 * Runs the withdrawal flow for a user with a game account: it opens the form, fills it, and checks
 * the status dialog, status text, toasts and stored transactions. One test seeds a large balance
 * so the request is approved and then paid. One hits each client limit and an over-balance amount
 * with nothing stored. One replaces the server call with ServeurQuiRefuse.
 */
package com.eltano.app

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.functions.HttpsCallableReference
import com.google.firebase.functions.HttpsCallableResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.time.Duration

class RetraitTest : AppTestBase() {
    /** A signed-in user with a 1xBet account, on the withdrawal form for 1xBet. */
    private fun ouvrirRetrait(telephone: String): String {
        val uid = utilisateurAvecCompte(telephone)
        lancer()
        attendre()
        clic(R.id.btnRetirer)
        ligne(R.id.recyclerPlateformes, R.id.tvNomPlateforme, "1xBet").performClick()
        attendre()
        return uid
    }

    private fun remplir(code: String, montant: String, numero: String = "07123456") {
        saisir(R.id.etTelephone, numero)
        saisir(R.id.etCode, code)
        saisir(R.id.etMontant, montant)
    }

    /** The status dialog's title, or null while it isn't shown. */
    private fun titreStatut() = dialogue()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tvTitreStatut)?.text?.toString()

    @Test
    fun retraitApprouvePuisPaye() {
        val uid = ouvrirRetrait("70001001")
        db.collection("soldes_sim").document("MOBILE_ID_1")
            .set(mapOf("sim1" to mapOf("operateur" to "orange", "solde" to 900000L), "sim2" to mapOf("operateur" to "moov", "solde" to 0L)))
        assertEquals(R.id.retraitFragment, destination)
        assertEquals("111222", texte(R.id.spinnerCompte))
        ligne(R.id.rvOperateurs, R.id.tvNomOperateur, "Orange Money").performClick()
        remplir("X7K2", "5000", "44123456")
        vue<View>(R.id.btnRetirer).performClick()
        var pas = 0
        // Polls in 50 ms steps, at most 40 tries or 2 s, so the intermediate title is read before
        // the final one replaces it.
        while (titreStatut() == null && pas++ < 40) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals("Retrait approuvé", titreStatut())
        attendre()
        assertEquals("Paiement reçu !", titreStatut())
        // single() also requires exactly one transaction. The amount compares as the double
        // 5000.0, and the last entry requires that userCode was not stored.
        val t = transactions().single()
        assertEquals(listOf("retrait", uid, "111222", 5000.0, "orange", "44123456", "validated", "success", false),
            listOf(t["type"], t["userId"], t["gameUserId"], t["montant"], t["operateur"], t["telephone"], t["statut"], t["statutUssd"], "userCode" in t))
    }

    @Test
    fun retraitRefuseAvantToutEnregistrement() {
        ouvrirRetrait("70001002")
        db.collection("soldes_sim").document("MOBILE_ID_1")
            .set(mapOf("sim1" to mapOf("operateur" to "orange", "solde" to 4000L), "sim2" to mapOf("operateur" to "moov", "solde" to 900000L)))
        remplir("", "5000")
        clic(R.id.btnRetirer)
        assertEquals("Entrez le code de retrait", toast())
        // Each attempt trips one check in turn: first the empty code, then 999 under 1000, then
        // 300001 over 300000. Last, 4001 is within the limits but one more than the 4000 in sim1.
        remplir("X7K2", "999")
        clic(R.id.btnRetirer)
        assertEquals("Minimum: 1000 FCFA", toast())
        remplir("X7K2", "300001")
        clic(R.id.btnRetirer)
        assertEquals("Maximum: 300000 FCFA", toast())
        remplir("X7K2", "4001")
        clic(R.id.btnRetirer)
        assertEquals("Retrait momentanément indisponible. Réessayez plus tard.", texte(R.id.tvStatut))
        assertEquals(true, vue<View>(R.id.btnRetirer).isEnabled)
        assertEquals(emptyList<Any>(), transactions())
    }

    /**
     * Robolectric applies shadows only to instrumented classes, so the functions package is listed
     * for ServeurQuiRefuse to replace call.
     */
    @Test
    @Config(instrumentedPackages = ["com.google.firebase.functions"], shadows = [ServeurQuiRefuse::class])
    fun refusDuServeur() {
        ouvrirRetrait("70001003")
        val refus = listOf("Code incorrect", "Compte suspendu", "Votre inscription est en attente de validation", "Plafond journalier atteint")
        // The first three refusals are shown verbatim; the fourth is replaced by a generic
        // message.
        val affiches = listOf("Code incorrect", "Compte suspendu", "Votre inscription est en attente de validation",
            "Une erreur est interrompue, veuillez recommencer")
        for ((message, affiche) in refus.zip(affiches)) {
            ServeurQuiRefuse.message = message
            remplir("X7K2", "5000")
            clic(R.id.btnRetirer)
            assertEquals("❌ $affiche", texte(R.id.tvStatut))
            assertEquals("❌ $affiche", toast())
        }
        // Each refused attempt leaves one cancelled transaction, and the status dialog never
        // opens.
        assertEquals(List(4) { "cancelled" }, transactions().map { it["statut"] })
        assertEquals(null, titreStatut())
    }
}

/** The server refusing every call with [message]. */
@Implements(HttpsCallableReference::class)
class ServeurQuiRefuse {
    @Implementation
    fun call(data: Any?): Task<HttpsCallableResult> {
        // data is ignored. The constructor taking the result data is reached by reflection with
        // isAccessible set.
        val resultat = HttpsCallableResult::class.java.getDeclaredConstructor(Any::class.java).apply { isAccessible = true }
        return Tasks.forResult(resultat.newInstance(mapOf("success" to false, "message" to message)))
    }

    companion object {
        /**
         * A static value read at call time, so setting it before each click picks that attempt's
         * refusal.
         */
        var message = ""
    }
}
