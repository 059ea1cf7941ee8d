/*
 * Base for the app's Robolectric tests. Before each test it signs out, clears the store's local
 * cache, pauses frame-driven time and starts the Firebase init provider. Tests launch MainActivity
 * with lancer and drive it with the click and back helpers, each of which then lets a second of
 * main-looper time pass. They read the screen, the navigation destination, toasts, dialogs and the
 * transactions collection. utilisateur and utilisateurAvecCompte seed a signed-in user directly
 * through the repository.
 */
package com.eltano.app

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.eltano.app.data.model.GameAccount
import com.eltano.app.data.model.User
import com.eltano.app.data.repository.FirebaseRepository
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.provider.FirebaseInitProvider
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Runs the app under Robolectric from MainActivity, on an empty store with no user. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    /**
     * Lazy, so the repository and the store are only created when a test first uses them, after
     * demarrerHote has run.
     */
    protected val repository by lazy { FirebaseRepository() }
    protected val db by lazy { FirebaseFirestore.getInstance() }
    protected lateinit var activity: MainActivity
    protected lateinit var controleur: ActivityController<MainActivity>

    @Before
    fun demarrerHote() {
        FirebaseAuth.getInstance().signOut()
        FirebaseFirestore.getInstance().clearPersistence()
        // Frames no longer move the clock: time passes only when a test lets it.
        ShadowChoreographer.setPaused(true)
        // Starts the Firebase init provider under the app's authority before a test launches the
        // app.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.eltano.app.firebaseinitprovider")
    }

    /** Launches the app and lets the splash pass. */
    protected fun lancer(): MainActivity {
        // setup() takes the activity through create, start and resume; attendre(2) then gives the
        // splash two seconds.
        controleur = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controleur.get()
        attendre(2)
        return activity
    }

    /**
     * Lets time pass in 50 ms steps: each step draws a frame, which releases the posts a view
     * holds back until then (snapshots, server answers, screen changes).
     */
    protected fun attendre(secondes: Long = 1) = repeat((secondes * 20).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /**
     * The id of the navigation graph's current screen, or null before the graph has one.
     */
    protected val destination get() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

    /**
     * The caller picks the view type; a wrong type fails with ClassCastException at the call site.
     */
    protected fun <T : View> vue(id: Int, racine: View = activity.window.decorView): T = racine.findViewById(id)
    protected fun texte(id: Int, racine: View = activity.window.decorView) = vue<TextView>(id, racine).text.toString()
    /**
     * Each click is followed by a second of looper time, so navigation and server answers have
     * settled before the next check.
     */
    protected fun clic(id: Int, racine: View = activity.window.decorView) { vue<View>(id, racine).performClick(); attendre() }
    protected fun retour() { activity.onBackPressedDispatcher.onBackPressed(); attendre() }
    protected fun saisir(id: Int, valeur: String, racine: View = activity.window.decorView) { vue<TextView>(id, racine).text = valeur }
    /** The rows a RecyclerView shows, and the one whose [champ] reads [valeur]. */
    protected fun rangees(liste: Int, racine: View = activity.window.decorView) =
        vue<RecyclerView>(liste, racine).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
    /**
     * first throws NoSuchElementException when no shown row matches, so a missing row fails the
     * test.
     */
    protected fun ligne(liste: Int, champ: Int, valeur: String, racine: View = activity.window.decorView) =
        rangees(liste, racine).first { texte(champ, it) == valeur }
    /**
     * Reads the query task's result at once, so it relies on the local store having answered
     * already.
     */
    protected fun transactions() = db.collection("transactions").get().result.documents.map { it.data!! }
    /**
     * Only the latest toast, or null when none has been shown.
     */
    protected fun toast(): String? = ShadowToast.getTextOfLatestToast()
    protected fun dialogue(): Dialog? = ShadowDialog.getLatestDialog()

    /** A registered user, signed in, with a profile, as registration leaves them. */
    protected fun utilisateur(telephone: String, motDePasse: String = "secret1", prenom: String = "Awa", nom: String = "Traoré", pays: String = "BF"): String = runBlocking {
        // The sign-in email is built from the phone number.
        val email = "$telephone@app-users.example"
        // Registration fails for a number already registered, so that account is signed in
        // instead; a failed sign-in throws and fails the test.
        val uid = repository.inscription(email, motDePasse).getOrElse { repository.connexion(email, motDePasse).getOrThrow() }
        repository.creerProfil(User(uid = uid, nom = nom, prenom = prenom, telephone = telephone, pays = pays)).getOrThrow()
        uid
    }

    /** [utilisateur] with the 1xBet game account 111222. */
    protected fun utilisateurAvecCompte(telephone: String): String = utilisateur(telephone).also { uid ->
        db.collection("users").document(uid).collection("gameAccounts").document("g1")
            .set(GameAccount(id = "g1", platform = "1xbet", userId = "111222", nom = "Moi"))
    }
}
