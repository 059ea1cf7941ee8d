/*
 * Walks the deposit screen end to end. ouvrirDepot goes from home to the deposit screen for a
 * platform, and deposer picks an operator, types a number and an amount, and submits. Each test
 * first seeds users, config and transactions in Firestore. It then checks the dialog, the status
 * text, the toasts and the transaction documents the flow writes. Waits drive the payment
 * countdown and the confirmation, so the order of seeding, opening and waiting matters.
 */
package com.eltano.app

import android.view.View
import com.google.firebase.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

class DepotTest : AppTestBase() {
    /** Home, then the deposit screen with a platform chosen. */
    private fun ouvrirDepot(plateforme: String = "1xBet") {
        lancer()
        attendre()
        clic(R.id.btnDeposer)
        ligne(R.id.recyclerPlateformes, R.id.tvNomPlateforme, plateforme).performClick()
        attendre()
    }

    private fun deposer(numero: String, montant: String, operateur: String = "Orange Money") {
        ligne(R.id.rvOperateurs, R.id.tvNomOperateur, operateur).performClick()
        saisir(R.id.etNumero, numero)
        saisir(R.id.etMontant, montant)
        clic(R.id.btnDeposer)
    }

    @Test
    fun depotConfirme() {
        val uid = utilisateurAvecCompte("70000901")
        // These are the configured cashier numbers; the dialog must show the one for the chosen
        // operator.
        db.collection("config").document("app").set(mapOf("numeroOrangeMoney" to "76000001", "numeroMoovMoney" to "70000002"))
        ouvrirDepot()
        assertEquals(R.id.depotFragment, destination)
        // The account made by utilisateurAvecCompte is preselected for this platform.
        assertEquals("111222", texte(R.id.spinnerCompte))

        deposer("07123456", "1000")
        val d = dialogue()!!.window!!.decorView
        assertEquals("76000001", texte(R.id.tvNumeroCaisse, d))
        // Right after submit the countdown reads 01:59, and the transaction is already written as
        // pending.
        assertEquals("01:59", texte(R.id.tvTempsRestant, d))
        assertEquals("pending", transactions().single()["statut"])

        // After 15 s of waiting the deposit is seen as validated: the dialog closes, the status
        // reads confirmed and every field written from the form is checked.
        attendre(15)
        assertEquals("✅ Dépôt confirmé !", texte(R.id.tvStatut))
        assertFalse(dialogue()!!.isShowing)
        val t = transactions().single()
        assertEquals(listOf("validated", "depot", uid, "111222", 1000.0, "orange", "07123456"),
            listOf(t["statut"], t["type"], t["userId"], t["gameUserId"], t["montant"], t["operateur"], t["telephone"]))
        // A 1000 FCFA deposit adds 2.5 to the loyalty balance.
        assertEquals(2.5, db.collection("users").document(uid).get().result.get("soldeFideliteDepot"))
        attendre(2)
        assertEquals(R.id.homeFragment, destination)
    }

    @Test
    fun depotRefuseAvantToutEnregistrement() {
        utilisateurAvecCompte("70000902")
        ouvrirDepot()
        // 50 is under the 100 minimum and 600000 is over the 500000 maximum, so each is refused by
        // a toast.
        deposer("07123456", "50")
        assertEquals("Minimum: 100 FCFA", toast())
        deposer("07123456", "600000")
        assertEquals("Maximum: 500000 FCFA", toast())
        // A number that does not fit the default operator is refused as well.
        deposer("70123456", "1000")
        assertEquals("❌ Ce numéro ne correspond pas à Orange Money", toast())

        clic(R.id.btnRetour)
        ligne(R.id.recyclerPlateformes, R.id.tvNomPlateforme, "Betwinner").performClick()
        attendre()
        deposer("70123456", "1000", operateur = "Moov Money")
        // A platform with no account for this user stops the deposit with a prompt to add one, and
        // no transaction has been written after all four refusals.
        assertEquals("Ajoutez d'abord un compte de jeu", toast())
        assertEquals(emptyList<Any>(), transactions())

        // An account added from here goes under the platform checked, whatever is tapped during the check.
        clic(R.id.btnAjouterCompteDepot)
        val d = dialogue()!!.window!!.decorView
        saisir(R.id.etUserId, "5555", d)
        vue<View>(R.id.btnAjouter, d).performClick()
        ligne(R.id.rvPlateformes, R.id.tvNom, "XBet", d).performClick()
        attendre()
        // The new account ends up selected in the account field.
        assertEquals("5555", texte(R.id.spinnerCompte))
    }

    @Test
    fun depotIdentiqueRefuseCinqMinutes() {
        val uid = utilisateurAvecCompte("70000903")
        // Seeds a validated deposit on the same platform and account, ilYA seconds old.
        fun validé(id: String, montant: Double, ilYA: Long) = db.collection("transactions").document(id).set(mapOf(
            "userId" to uid, "type" to "depot", "platform" to "1xbet", "gameUserId" to "111222", "montant" to montant,
            "statut" to "validated", "timestamp" to Timestamp(Date(System.currentTimeMillis() - ilYA * 1000))))
        // Six minutes old, so outside the five-minute window.
        validé("vieux", 2000.0, 6 * 60)
        // One minute old but for a different amount, so not identical.
        validé("autreMontant", 3000.0, 60)
        ouvrirDepot()
        // Neither seed blocks a 2000 deposit, so the dialog opens and the deposit is confirmed.
        deposer("07123456", "2000")
        assertTrue(dialogue()!!.isShowing)
        attendre(15)
        assertEquals("✅ Dépôt confirmé !", texte(R.id.tvStatut))
        attendre(2)

        clic(R.id.btnDeposer)
        ligne(R.id.recyclerPlateformes, R.id.tvNomPlateforme, "1xBet").performClick()
        attendre()
        // The same 2000 on the same account, just after the first one, is now refused.
        deposer("07123456", "2000")
        assertEquals("⏳ Dépôt identique déjà effectué. Réessayez dans 5 min", texte(R.id.tvStatut))
        // The two seeds plus the first deposit make three; the refused deposit writes nothing.
        assertEquals(3, transactions().size)
    }

    @Test
    fun compteAReboursExpire() {
        utilisateurAvecCompte("70000904")
        // A 200 s polling interval is set, longer than the 119 s waited below, so the transaction
        // must be found expired rather than confirmed.
        db.collection("config").document("app").set(mapOf("pollingIntervalSecondes" to 200L))
        ouvrirDepot()
        deposer("07123456", "1000")
        val d = dialogue()!!.window!!.decorView
        // 119 s after the dialog showed 01:59, the countdown reads 00:00.
        attendre(119)
        assertTrue(dialogue()!!.isShowing)
        assertEquals("00:00", texte(R.id.tvTempsRestant, d))
        assertEquals(View.VISIBLE, vue<View>(R.id.layoutExpire, d).visibility)
        // On expiry the dialog stays open, the cancel button is hidden and the expired layout is
        // shown.
        assertEquals(View.GONE, vue<View>(R.id.btnAnnulerVerification, d).visibility)
        assertEquals("⏰ Délai de paiement expiré", texte(R.id.tvStatut))
        assertEquals("expired", transactions().single()["statut"])
        // Another 90 s, past the 200 s mark, changes neither the stored status nor the text.
        attendre(90)
        assertEquals("expired", transactions().single()["statut"])
        assertEquals("⏰ Délai de paiement expiré", texte(R.id.tvStatut))
    }

    @Test
    fun inviteAvecSonIdPuisAnnulation() {
        db.collection("config").document("app").set(mapOf("numeroOrangeMoney" to "76000001", "numeroMoovMoney" to "70000002"))
        // No user is created here, so the deposit runs as a guest who types an account ID.
        ouvrirDepot("Melbet")
        assertEquals(View.VISIBLE, vue<View>(R.id.tilCompteInvite).visibility)
        saisir(R.id.etCompteInvite, "12ab")
        deposer("07123456", "1000")
        // An ID with letters is refused before any transaction is written.
        assertEquals("❌ ID de compte invalide", toast())
        assertEquals(emptyList<Any>(), transactions())

        saisir(R.id.etCompteInvite, "998877")
        // The second operator accepts this number, and the dialog shows that operator's cashier
        // number.
        deposer("60123456", "1000", operateur = "Moov Money")
        val d = dialogue()!!.window!!.decorView
        assertEquals("70000002", texte(R.id.tvNumeroCaisse, d))
        assertEquals(listOf("998877", "moov"), transactions().single().let { listOf(it["gameUserId"], it["operateur"]) })
        // A config change while the payment is awaited: Moov stays highlighted.
        db.collection("config").document("app").update(mapOf("messageMaj" to "Nouveautés"))
        attendre()
        assertEquals(View.VISIBLE, vue<View>(R.id.selectionBorder, ligne(R.id.rvOperateurs, R.id.tvNomOperateur, "Moov Money")).visibility)
        clic(R.id.btnAnnulerVerification, d)
        assertFalse(dialogue()!!.isShowing)
        assertEquals("cancelled", transactions().single()["statut"])
        assertTrue(vue<View>(R.id.btnDeposer).isEnabled)
        // Cancel closes the dialog, marks the transaction cancelled, re-enables the button and
        // clears the status.
        assertEquals("", texte(R.id.tvStatut))
        attendre(20)
        // Twenty seconds later the cancelled status has not been replaced.
        assertEquals("cancelled", transactions().single()["statut"])
    }
}
