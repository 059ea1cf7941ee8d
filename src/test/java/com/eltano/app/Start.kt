/*
 * The activity goes through create, start and resume and its screen is printed. It is then made
 * visible and the main looper advanced three seconds before a second print. This shows both the
 * first screen and the one after the delay.
 */
package com.eltano.app

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.provider.FirebaseInitProvider
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start: launches MainActivity under Robolectric (the app's host here) as Android would, lets
 * the splash pass and prints each screen it shows. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        // The host's part: Android starts the manifest's providers before the first activity.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.eltano.app.firebaseinitprovider")
        val controller = Robolectric.buildActivity(MainActivity::class.java).create().start().resume()
        val activity = controller.get()
        ecran(activity)
        controller.visible()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        ecran(activity)
    }

    private fun ecran(activity: MainActivity) {
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        println("── ${nav.currentDestination?.label}")
        fun textes(v: View): List<String> = when {
            // A hidden view drops its whole subtree, since its children are never visited.
            v.visibility != View.VISIBLE -> emptyList()
            // A blank text falls back to the hint, and a missing hint to an empty string that the
            // caller filters out.
            v is TextView -> listOf(v.text.toString().ifBlank { v.hint?.toString() ?: "" })
            v is ViewGroup -> (0 until v.childCount).flatMap { textes(v.getChildAt(it)) }
            else -> emptyList()
        }
        textes(activity.window.decorView).filter { it.isNotBlank() }.forEach { println("   $it") }
    }
}
