/*
 * Checks the home screen and the game account dialog against seeded Firestore data. utilisateur
 * and transaction seed a user and their history, and comptes reads back the stored accounts.
 * ajouterDepuisAccueil opens the add dialog, picks a platform, fills the fields and sends them.
 * The tests cover the header, the lists and their status labels, the banner carousel, adding,
 * refusing and deleting accounts, and adding an account from the withdrawal screen.
 */
package com.eltano.app

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.eltano.app.data.model.GameAccount
import com.google.firebase.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class HomeTest : AppTestBase() {
    private fun racineDialogue() = dialogue()!!.window!!.decorView

    /**
     * Gives the text of one field in every row of the list, top to bottom.
     */
    private fun lignes(liste: Int, champ: Int) = rangees(liste).map { texte(champ, it) }

    private fun comptes(uid: String) =
        db.collection("users").document(uid).collection("gameAccounts").get().result.toObjects(GameAccount::class.java)

    private fun transaction(id: String, uid: String, minute: Long, type: String, statut: String, statutUssd: String? = null) =
        db.collection("transactions").document(id).set(mapOf(
            "userId" to uid, "type" to type, "platform" to "1xbet", "gameUserId" to "111", "montant" to 1000.0,
            "statut" to statut, "statutUssd" to statutUssd, "timestamp" to Timestamp(1_700_000_000L + minute * 60, 0)))

    /** The dialog the Home "add account" button opens, filled and sent. */
    private fun ajouterDepuisAccueil(plateforme: String, id: String, nom: String) {
        clic(R.id.btnAjouterCompte)
        val d = racineDialogue()
        ligne(R.id.rvPlateformes, R.id.tvNom, plateforme, d).performClick()
        saisir(R.id.etUserId, id, d)
        saisir(R.id.etNom, nom, d)
        clic(R.id.btnAjouter, d)
    }

    /** On a phone-sized screen with no banner above them, the lists show every row. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    fun accueilDUnUtilisateurAvecSesDonnees() {
        val uid = utilisateur("70000701", prenom = "awa", nom = "traoré")
        // Three accounts on three platforms, each under its own document id.
        listOf("melbet" to "4242", "1xbet" to "111", "linebet" to "777").forEachIndexed { i, (platform, id) ->
            db.collection("users").document(uid).collection("gameAccounts").document("g$i")
                .set(GameAccount(id = "g$i", platform = platform, userId = id, nom = "Compte $i"))
        }
        transaction("t1", uid, 1, "depot", "validated")
        transaction("t2", uid, 2, "depot", "expired")
        transaction("t3", uid, 3, "retrait", "validated", statutUssd = "failed")
        transaction("t4", uid, 4, "retrait", "cancelled")
        transaction("t5", uid, 5, "depot", "pending")
        transaction("t6", uid, 6, "retrait", "pending", statutUssd = "success")
        // Six rows for the user, one per status case, and one for another user that must not show.
        transaction("autre", "quelqu-un-d-autre", 7, "depot", "pending")

        lancer()
        attendre()

        assertEquals("awa traoré", texte(R.id.tvNom))
        assertEquals("🇧🇫", texte(R.id.tvPays))
        // The avatar takes the initials of the first and last name, uppercased.
        assertEquals("AT", texte(R.id.tvAvatar))
        assertEquals(View.GONE, vue<View>(R.id.layoutModeInviteHome).visibility)
        // No banner document exists, so the carousel is hidden.
        assertEquals(View.GONE, vue<View>(R.id.viewPagerBannieres).visibility)

        // Platform ids are shown uppercased.
        assertEquals(setOf("MELBET", "1XBET", "LINEBET"), lignes(R.id.rvComptes, R.id.tvPlatform).toSet())
        // Rows are newest first and only five are shown, so t1 at minute 1 is left out. For
        // withdrawals the label follows statutUssd over statut: t6, pending with a successful
        // USSD, shows validated, and t3, validated with a failed USSD, asks the user to contact
        // support.
        assertEquals(
            listOf("✅ Validée", "⏳ En attente", "❌ Annulée", "\u26a0\ufe0f Contacter support", "❌ Expirée"),
            lignes(R.id.rvTransactions, R.id.tvStatut))
    }

    @Test
    fun bannieresActivesEnRotation() {
        utilisateur("70000702")
        db.collection("bannieres").document("b1").set(mapOf("titre" to "Deuxième", "actif" to true, "ordre" to 2))
        db.collection("bannieres").document("b2").set(mapOf("titre" to "Première", "actif" to true, "ordre" to 1))
        db.collection("bannieres").document("b3").set(mapOf("titre" to "Éteinte", "actif" to false, "ordre" to 0))
        lancer()
        attendre()

        val pager = vue<ViewPager2>(R.id.viewPagerBannieres)
        // Only the two active banners are paged; the inactive one is left out even though its
        // ordre is lowest.
        assertEquals(2, pager.adapter!!.itemCount)
        // ViewPager2 hosts a RecyclerView as its first child, so the current page's view comes
        // from its holder at currentItem.
        fun banniere() = ((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView)
            .let { texte(R.id.tvTitreBanniere, it) }
        assertEquals("Première", banniere())
        attendre(3)
        assertEquals("Deuxième", banniere())
        attendre(3)
        // Banners follow ordre, change after each wait of 3, and wrap around after the last.
        assertEquals("Première", banniere())
    }

    @Test
    fun ajouterUnCompteDeJeu() {
        val uid = utilisateur("70000801")
        lancer()
        ajouterDepuisAccueil("BetWinner", "123456", "Principal")
        assertEquals("Compte ajouté ✅", toast())
        assertFalse(dialogue()!!.isShowing)
        assertEquals(listOf("BETWINNER", "ID: 123456", "Principal"),
            listOf(R.id.tvPlatform, R.id.tvUserId, R.id.tvNom).map { lignes(R.id.rvComptes, it).single() })
        // The account is stored under the lowercase platform id.
        assertEquals(listOf("betwinner" to "123456"), comptes(uid).map { it.platform to it.userId })

        // Another platform tapped while the check runs: the account goes under the one checked.
        clic(R.id.btnAjouterCompte)
        val d = racineDialogue()
        ligne(R.id.rvPlateformes, R.id.tvNom, "LineBet", d).performClick()
        saisir(R.id.etUserId, "777", d)
        // performClick runs without a wait, so the next platform tap lands while the add is still
        // being checked.
        vue<View>(R.id.btnAjouter, d).performClick()
        ligne(R.id.rvPlateformes, R.id.tvNom, "XBet", d).performClick()
        attendre()
        assertEquals(setOf("betwinner" to "123456", "linebet" to "777"), comptes(uid).map { it.platform to it.userId }.toSet())
    }

    @Test
    fun compteRefuse() {
        val uid = utilisateur("70000802")
        lancer()
        // An empty ID is refused with a toast and the dialog stays open.
        ajouterDepuisAccueil("LineBet", "", "Vide")
        assertEquals("Entrez l'ID du compte", toast())
        assertTrue(dialogue()!!.isShowing)

        saisir(R.id.etUserId, "12ab", racineDialogue())
        clic(R.id.btnAjouter, racineDialogue())
        assertEquals("❌ ID de compte invalide", toast())
        assertTrue(dialogue()!!.isShowing)
        // The add button is enabled again after the refusal, so the user can retry.
        assertTrue(vue<View>(R.id.btnAjouter, racineDialogue()).isEnabled)

        dialogue()!!.dismiss()
        ajouterDepuisAccueil("LineBet", "777", "A")
        // The same platform and ID under a different name is a duplicate and is refused.
        ajouterDepuisAccueil("LineBet", "777", "B")
        assertEquals("Erreur : Ce compte est déjà enregistré", toast())
        assertEquals(listOf("linebet" to "777"), comptes(uid).map { it.platform to it.userId })
    }

    @Test
    fun supprimerUnCompteDemandeConfirmation() {
        val uid = utilisateur("70000803")
        db.collection("users").document(uid).collection("gameAccounts").document("g1")
            .set(GameAccount(id = "g1", platform = "1xbet", userId = "9001", nom = "X"))
        lancer()
        attendre()

        vue<View>(R.id.btnDelete, ligne(R.id.rvComptes, R.id.tvUserId, "ID: 9001")).performClick()
        var confirmation = dialogue() as AlertDialog
        assertEquals("Supprimer ce compte ?", shadowOf(confirmation).title)
        // The message gives the uppercased platform and the ID.
        assertEquals("1XBET - ID 9001", shadowOf(confirmation).message)
        confirmation.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        attendre()
        // Cancel leaves the account in Firestore.
        assertEquals(1, comptes(uid).size)

        vue<View>(R.id.btnDelete, ligne(R.id.rvComptes, R.id.tvUserId, "ID: 9001")).performClick()
        confirmation = dialogue() as AlertDialog
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        attendre()
        assertEquals(emptyList<GameAccount>(), comptes(uid))
        // Confirming removes the account from Firestore and from the list.
        assertEquals(emptyList<String>(), lignes(R.id.rvComptes, R.id.tvUserId))
    }

    @Test
    fun ajouterUnCompteDepuisLeRetrait() {
        val uid = utilisateur("70000804")
        lancer()
        clic(R.id.btnRetirer)
        assertEquals(R.id.retraitFragment, destination)
        ligne(R.id.recyclerPlateformes, R.id.tvNomPlateforme, "Melbet").performClick()
        attendre()
        // The withdrawal screen for a platform with no account offers to add one.
        assertEquals(View.VISIBLE, vue<View>(R.id.btnAjouterCompteRetrait).visibility)

        // An account added for another platform is saved, and the Melbet form still has none.
        clic(R.id.btnAjouterCompteRetrait)
        // The dialog lets a platform other than the withdrawal's be picked.
        ligne(R.id.rvPlateformes, R.id.tvNom, "LineBet", racineDialogue()).performClick()
        saisir(R.id.etUserId, "4444", racineDialogue())
        clic(R.id.btnAjouter, racineDialogue())
        attendre()
        assertEquals(listOf("linebet" to "4444"), comptes(uid).map { it.platform to it.userId })
        // That account is not for the chosen platform, so the account field stays hidden.
        assertEquals(View.GONE, vue<View>(R.id.tilCompte).visibility)

        clic(R.id.btnAjouterCompteRetrait)
        val d = racineDialogue()
        // No platform is tapped this time, so the account goes under the withdrawal's platform.
        saisir(R.id.etUserId, "31337", d)
        clic(R.id.btnAjouter, d)
        assertEquals("✅ Compte ajouté !", toast())
        attendre()
        assertEquals(setOf("linebet" to "4444", "melbet" to "31337"), comptes(uid).map { it.platform to it.userId }.toSet())
        assertEquals(View.VISIBLE, vue<View>(R.id.tilCompte).visibility)
        // The new account makes the field visible and is selected in it.
        assertEquals("31337", texte(R.id.spinnerCompte))
    }
}
