/*
 * Drives registration, login, logout and password recovery through the screens. It checks both
 * what the user sees and what reaches auth and the store. Helpers fill and send the forms, and
 * deconnecterEtRelancer logs out from the profile tab and launches the app again.
 * EcritureQuiEchoue replaces the one-argument DocumentReference.set, so a test can make a chosen
 * number of profile writes fail before real writes resume.
 */
package com.eltano.app

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

class AuthTest : AppTestBase() {
    private val auth get() = FirebaseAuth.getInstance()
    private fun profils() = db.collection("users").get().result.documents
    /**
     * The text of a platform AlertDialog's message view.
     */
    private fun message(d: android.app.Dialog?) = d!!.findViewById<TextView>(android.R.id.message).text.toString()

    private fun inscrire(tel: String, mdp: String = "secret1", confirmation: String = mdp, nom: String = "Traoré") {
        saisir(R.id.etNom, nom); saisir(R.id.etPrenom, "Awa"); saisir(R.id.etTelephone, tel)
        val pays = vue<AutoCompleteTextView>(R.id.spinnerPays)
        // The second argument false sets the text without filtering the dropdown.
        pays.setText(pays.adapter.getItem(0).toString(), false) // the list's first entry, Burkina Faso
        saisir(R.id.etPassword, mdp); saisir(R.id.etConfirmPassword, confirmation)
        clic(R.id.btnRegister)
    }

    private fun connecter(tel: String, mdp: String) {
        saisir(R.id.etTelephone, tel); saisir(R.id.etPassword, mdp); clic(R.id.btnLogin)
    }

    /** Profile tab, logout, and the app launched again as the restart would. */
    private fun deconnecterEtRelancer() {
        // The profile tab is clicked through the bottom navigation bar's item, whose id is the
        // destination's id.
        clic(R.id.profileFragment, vue(R.id.bottom_nav)); clic(R.id.btnDeconnexion); lancer()
    }

    @Test
    fun choixDuTypeDeCompte() {
        lancer()
        clic(R.id.tvCreerCompteHome)
        assertEquals(R.id.choixTypeCompteFragment, destination)
        clic(R.id.cardCompteAgent)
        // The agent card only shows a notice and leaves the screen where it is.
        assertEquals("Cette fonctionnalité arrive très prochainement. Revenez bientôt !", message(dialogue()))
        dialogue()!!.dismiss()
        assertEquals(R.id.choixTypeCompteFragment, destination)
        clic(R.id.cardCompteParieur)
        assertEquals(R.id.registerFragment, destination)
        retour()
        clic(R.id.tvLogin)
        assertEquals(R.id.loginFragment, destination)
    }

    @Test
    fun inscriptionCreeLeCompteEtLeProfil() {
        lancer()
        clic(R.id.tvCreerCompteHome); clic(R.id.cardCompteParieur)
        inscrire("70000401")
        assertEquals(R.id.homeFragment, destination)
        val uid = auth.currentUser!!.uid
        // Registration turns the anonymous user into a real account.
        assertFalse(auth.currentUser!!.isAnonymous)
        val profil = db.collection("users").document(uid).get().result
        assertEquals("BF", profil.getString("pays"))
        assertEquals("70000401", profil.getString("telephone"))
        assertEquals("Awa Traoré", texte(R.id.tvNom))
        // The flag and the initials on the home screen come from the profile's country and names.
        assertEquals("🇧🇫", texte(R.id.tvPays))
        assertEquals("AT", texte(R.id.tvAvatar))
        assertEquals(View.GONE, vue<View>(R.id.layoutModeInviteHome).visibility)
    }

    @Test
    fun inscriptionRefuseeNeCreeRien() {
        // An existing account for this number makes the later duplicate attempt fail, and its
        // profile is the single one counted below.
        utilisateur("70000402")
        auth.signOut()
        lancer()
        clic(R.id.tvCreerCompteHome); clic(R.id.cardCompteParieur)
        // Each invalid form is refused before any account is made: the user stays anonymous and
        // the profile count stays at 1.
        val refus = listOf(
            { inscrire("70000403", nom = " ") } to "Remplissez tous les champs obligatoires",
            { inscrire("70000403", mdp = "12345") } to "Mot de passe minimum 6 caractères",
            { inscrire("70000403", confirmation = "secret2") } to "Les mots de passe ne correspondent pas",
        )
        for ((essai, attendu) in refus) {
            essai()
            assertEquals(attendu, toast())
            assertEquals(R.id.registerFragment, destination)
            assertTrue(auth.currentUser!!.isAnonymous)
            assertEquals(1, profils().size)
        }
        inscrire("70000402")
        // Auth refuses the duplicate number; the button is enabled again so the form can be
        // resent.
        assertTrue(toast()!!.startsWith("Erreur inscription"))
        assertEquals(R.id.registerFragment, destination)
        assertTrue(vue<View>(R.id.btnRegister).isEnabled)
        assertEquals(1, profils().size)
        // The refused number can still register once the form is right.
        inscrire("70000403")
        assertEquals(R.id.homeFragment, destination)
    }

    @Test
    @Config(instrumentedPackages = ["com.google.firebase.firestore"], shadows = [EcritureQuiEchoue::class])
    fun profilNonEcritPuisReessai() {
        lancer()
        clic(R.id.tvCreerCompteHome); clic(R.id.cardCompteParieur)
        // Only the first profile write fails; the account has already been created by then.
        EcritureQuiEchoue.echecs = 1
        inscrire("70000405")
        assertEquals("Erreur création profil", toast())
        assertEquals(R.id.registerFragment, destination)
        // The account exists already: sending again writes its profile.
        clic(R.id.btnRegister)
        assertEquals(R.id.homeFragment, destination)
        assertEquals("70000405", db.collection("users").document(auth.currentUser!!.uid).get().result.getString("telephone"))
    }

    @Test
    fun connexionEtSeSouvenir() {
        val uid = utilisateur("70000404")
        auth.signOut()
        lancer()
        clic(R.id.tvSeConnecterHome)
        assertEquals(R.id.loginFragment, destination)
        // An empty password is caught by the form before auth is asked.
        connecter("70000404", "")
        assertEquals("Remplissez tous les champs", toast())
        // A wrong password reaches auth and is refused; the button comes back enabled.
        connecter("70000404", "mauvais")
        assertTrue(toast()!!.startsWith("Échec connexion"))
        assertEquals(R.id.loginFragment, destination)
        assertTrue(vue<View>(R.id.btnLogin).isEnabled)
        // Ticking remember-me before the successful login keeps the number for the next launch.
        vue<CheckBox>(R.id.cbSeSouvenir).isChecked = true
        connecter("70000404", "secret1")
        attendre(5) // the FCM token request fails offline: only logged
        assertEquals(R.id.homeFragment, destination)
        assertEquals(uid, auth.currentUser!!.uid)
        assertEquals("Awa Traoré", texte(R.id.tvNom))
        assertEquals(View.GONE, vue<View>(R.id.layoutModeInviteHome).visibility)

        deconnecterEtRelancer()
        clic(R.id.tvSeConnecterHome)
        // After the restart the number is filled in and the box is ticked.
        assertEquals("70000404", texte(R.id.etTelephone))
        assertTrue(vue<CheckBox>(R.id.cbSeSouvenir).isChecked)
        // Unticked, the number is forgotten.
        vue<CheckBox>(R.id.cbSeSouvenir).isChecked = false
        connecter("70000404", "secret1")
        deconnecterEtRelancer()
        clic(R.id.tvSeConnecterHome)
        assertEquals("", texte(R.id.etTelephone))
        assertFalse(vue<CheckBox>(R.id.cbSeSouvenir).isChecked)
    }

    @Test
    fun motDePasseOublie() {
        lancer()
        // Set after launch, so the recovery dialog reads the new support number.
        db.collection("config").document("app").update("whatsappSupport", "+226 70 11 22 33")
        clic(R.id.tvSeConnecterHome)
        saisir(R.id.etTelephone, "70000405")
        clic(R.id.tvMotDePasseOublie)
        val d = dialogue() as AlertDialog
        assertTrue(d.isShowing)
        shadowOf(activity).clearNextStartedActivities()
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); attendre()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("wa.me", intent.data!!.host)
        // The path holds only the digits of the configured number.
        assertEquals("/22670112233", intent.data!!.path)
        // The prefilled message carries the number typed into the login form.
        assertTrue(intent.data!!.getQueryParameter("text")!!.contains("70000405"))

        // A blank value trims to nothing and counts as no support.
        db.collection("config").document("app").update("whatsappSupport", " ")
        clic(R.id.tvMotDePasseOublie)
        assertEquals("Support indisponible pour le moment", toast())
    }

    @Test
    fun inscritPuisDeconnectePuisReconnecte() {
        lancer()
        clic(R.id.tvCreerCompteHome); clic(R.id.cardCompteParieur)
        inscrire("70000406", mdp = "motdepasse")
        val uid = auth.currentUser!!.uid
        deconnecterEtRelancer()
        // Logging out leaves an anonymous user in place.
        assertTrue(auth.currentUser!!.isAnonymous)
        clic(R.id.tvSeConnecterHome)
        connecter("70000406", "motdepasse")
        assertEquals(R.id.homeFragment, destination)
        // Logging back in with the password chosen at registration reaches the same uid.
        assertEquals(uid, auth.currentUser!!.uid)
        assertEquals("Awa Traoré", texte(R.id.tvNom))
    }
}

/** The store refusing the next [echecs] document writes, as when offline. */
@Implements(DocumentReference::class)
class EcritureQuiEchoue {
    /**
     * The DocumentReference whose set call is intercepted.
     */
    @RealObject
    private lateinit var reel: DocumentReference

    /**
     * Post-decrement: with echecs = 1, the first call sees 1 and fails, and the second sees 0 and
     * goes to the real set. echecs then keeps dropping below zero, so every later write passes.
     */
    @Implementation
    fun set(data: Any): Task<Void> =
        if (echecs-- > 0) Tasks.forException(Exception("Hors ligne")) else reflector(Reel::class.java, reel).set(data)

    @ForType(DocumentReference::class)
    interface Reel {
        @Direct
        fun set(data: Any): Task<Void>
    }

    companion object {
        /**
         * Shared by every instance and kept between calls; a test sets it just before the writes
         * it wants refused.
         */
        var echecs = 0
    }
}
