/*
 * Drives the profile tab for a signed-in user and for a guest, checking the shown fields, the
 * placeholder toasts, the about dialog and the view intents sent out. Robolectric's shadow
 * activity records each intent the app starts without launching it. The password test walks the
 * dialog's checks one toast at a time, then confirms the change by signing in through repository
 * with the old and the new password.
 */
package com.eltano.app

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ProfileTest : AppTestBase() {
    private fun profil() { clic(R.id.profileFragment, vue(R.id.bottom_nav)) }
    /** What the action starts (the permission request of the start is set aside). */
    private fun lienOuvert(action: () -> Unit): Intent {
        // The clear matters because nextStartedActivity takes the oldest queued intent, so an
        // earlier start would be returned instead. If the action starts nothing, the null fails
        // the non-null return type.
        shadowOf(activity).clearNextStartedActivities(); action(); return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun profilConnecte() {
        utilisateur("70000501")
        lancer()
        profil()
        assertEquals("AT", texte(R.id.tvInitiales))
        assertEquals("Awa Traoré", texte(R.id.tvNomComplet))
        assertEquals("+226 70000501", texte(R.id.tvTelephone))
        assertEquals("🇧🇫 Burkina Faso", texte(R.id.tvPays))
        assertEquals(View.GONE, vue<View>(R.id.layoutModeInvite).visibility)
        clic(R.id.btnModifierProfil)
        assertEquals("Fonctionnalité bientôt disponible", toast())
        for (id in listOf(R.id.btnConditions, R.id.btnConfidentialite)) {
            // Earlier toasts are forgotten, so each button must show its own message.
            ShadowToast.reset()
            clic(id)
            assertEquals("Bientôt disponible", toast())
        }
        clic(R.id.btnAPropos)
        assertTrue(dialogue()!!.findViewById<TextView>(android.R.id.message).text.contains("Version 1.0"))
        dialogue()!!.dismiss()
        val lien = lienOuvert { clic(R.id.btnSupport) }
        assertEquals(Intent.ACTION_VIEW, lien.action)
        assertEquals("https://wa.me/22600000000", lien.dataString)
    }

    @Test
    fun profilInvite() {
        lancer()
        profil()
        assertEquals(View.VISIBLE, vue<View>(R.id.layoutModeInvite).visibility)
        assertEquals(View.VISIBLE, vue<View>(R.id.layoutPromo1xbet).visibility)
        assertEquals("Invité", texte(R.id.tvNomComplet))
        assertEquals(View.GONE, vue<View>(R.id.tvTelephone).visibility)
        assertEquals(Intent.ACTION_VIEW, lienOuvert { clic(R.id.btnTelecharger1xbet) }.action)
        clic(R.id.btnSeConnecterInvite)
        assertEquals(R.id.loginFragment, destination)
        retour()
        clic(R.id.btnCreerCompteInvite)
        assertEquals(R.id.registerFragment, destination)
    }

    @Test
    fun changerMotDePasse() {
        utilisateur("70000502")
        lancer()
        profil()
        clic(R.id.btnChangerMotDePasse)
        var d = dialogue()!!
        // Fields are looked up under the dialog's own decor view, outside the activity's
        // hierarchy. d is read at each call, so reassigning it redirects later calls.
        fun valider(ancien: String, nouveau: String, confirmer: String = nouveau) {
            val racine = d.window!!.decorView
            saisir(R.id.etAncien, ancien, racine); saisir(R.id.etNouveau, nouveau, racine); saisir(R.id.etConfirmer, confirmer, racine)
            clic(R.id.btnValider, racine)
        }
        valider("secret1", "")
        assertEquals("Remplissez tous les champs", toast())
        valider("secret1", "nouveau1", "nouveau2")
        assertEquals("Les mots de passe ne correspondent pas", toast())
        valider("secret1", "court")
        assertEquals("Minimum 6 caractères", toast())
        assertTrue(d.isShowing)
        valider("mauvais", "nouveau1")
        assertEquals("❌ Mot de passe actuel incorrect", toast())

        // A fresh dialog is opened and d points at it, so valider fills that one.
        clic(R.id.btnChangerMotDePasse)
        d = dialogue()!!
        valider("secret1", "nouveau1")
        assertEquals("✅ Mot de passe modifié", toast())
        val email = "70000502@app-users.example"
        runBlocking {
            assertTrue(repository.connexion(email, "secret1").isFailure)
            assertTrue(repository.connexion(email, "nouveau1").isSuccess)
        }
    }

    @Test
    fun deconnexion() {
        utilisateur("70000503")
        lancer()
        profil()
        val redemarrage = lienOuvert { clic(R.id.btnDeconnexion) }
        assertEquals(MainActivity::class.java.name, redemarrage.component!!.className)
        // The comparison is exact, so any extra flag fails it; CLEAR_TASK only takes effect
        // together with NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, redemarrage.flags)
        // Launching again plays the restart; the user must then be anonymous and the guest banner
        // shown on home.
        lancer()
        assertEquals(R.id.homeFragment, destination)
        assertTrue(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
        assertEquals(View.VISIBLE, vue<View>(R.id.layoutModeInviteHome).visibility)
    }
}
