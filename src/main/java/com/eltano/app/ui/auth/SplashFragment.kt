/*
 * Shows an animated splash screen, makes sure a Firebase user exists by signing in anonymously
 * when none is signed in, and then opens home if a user is present or login otherwise.
 * onViewCreated starts the animations and launches two coroutines in lifecycleScope. The first
 * waits for the sign-in, capped at 5 s, and for a minimum display time. The second forces
 * navigation after 9 s. Both end in naviguerSuivantEtat, which navigates only while the splash is
 * still the current destination, so whichever call comes second does nothing.
 */
package com.eltano.app.ui.auth

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.firebase.auth.FirebaseAuth
import com.eltano.app.R
import com.eltano.app.data.repository.FirebaseRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull

class SplashFragment : Fragment() {

    private val repository = FirebaseRepository()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_splash, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        playEntranceAnimations(view)

        // ── Minimum 1,5 seconde — l'utilisateur voit le splash ─
        val startTime = SystemClock.elapsedRealtime()
        // Example: if sign-in takes 400 ms, waitMin is 1,100 ms and the splash stays up 1.5 s in
        // total. If sign-in takes 2 s, waitMin is negative and navigation happens at once.
        val MIN_SPLASH_MS = 1_500L

        // Connexion anonyme si besoin (max 5s), puis navigation après la durée minimale
        lifecycleScope.launch {
            try {
                if (FirebaseAuth.getInstance().currentUser == null) {
                    // On timeout this returns null and cancels the await. The sign-in result is
                    // never read, because navigation decides only from currentUser.
                    withTimeoutOrNull(5_000) {
                        FirebaseAuth.getInstance().signInAnonymously().await()
                    }
                }
            } catch (e: Exception) {
                // A failed sign-in does not stop the flow, and with no user the navigation below
                // goes to login.
                Log.w("SPLASH", "Erreur signInAnonymously (ignorée): ${e.message}")
            }

            val elapsed = SystemClock.elapsedRealtime() - startTime
            val waitMin = MIN_SPLASH_MS - elapsed
            if (waitMin > 0) delay(waitMin)
            // After the suspending waits the fragment may have been detached, and
            // findNavController would then fail.
            if (!isAdded) return@launch
            naviguerSuivantEtat()
        }

        // ── Filet de sécurité global — jamais bloqué plus de 9s ──
        // Déclenche naviguerSuivantEtat() si le fragment est encore là après 9s
        lifecycleScope.launch {
            // This runs alongside the first coroutine. On the normal path the splash is already
            // gone by 9 s, so the destination check below skips it.
            delay(9_000)
            if (!isAdded) return@launch
            if (findNavController().currentDestination?.id == R.id.splashFragment) {
                Log.w("SPLASH", "⏱ Filet de sécurité déclenché — navigation forcée")
                naviguerSuivantEtat()
            }
        }
    }

    /**
     * Navigation centralisée depuis le Splash.
     * Appelée après la durée minimale d'affichage
     * et par le filet de sécurité du delay global.
     */
    fun naviguerSuivantEtat() {
        // Without this guard, a second call would navigate with an action that belongs to the
        // splash destination, and the Navigation component throws when the current destination has
        // no such action.
        if (findNavController().currentDestination?.id != R.id.splashFragment) return
        when {
            FirebaseAuth.getInstance().currentUser != null ->
                findNavController().navigate(R.id.action_splashFragment_to_homeFragment)
            else ->
                findNavController().navigate(R.id.action_splashFragment_to_loginFragment)
        }
    }

    private fun playEntranceAnimations(root: View) {
        val logo       = root.findViewById<View>(R.id.ivLogo)
        val appName    = root.findViewById<View>(R.id.tvAppName)
        val tagline    = root.findViewById<View>(R.id.tvTagline)
        val bottomRow  = root.findViewById<View>(R.id.layoutBottom)
        val decorTR    = root.findViewById<View>(R.id.decorTopRight)
        val decorBL    = root.findViewById<View>(R.id.decorBottomLeft)

        // Logo — scale + fade
        logo.scaleX = 0.7f
        // The logo starts at 70% scale. The overshoot interpolator, with tension 1.2, lets it pass
        // full size briefly before settling.
        logo.scaleY = 0.7f
        logo.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(500)
            .setInterpolator(OvershootInterpolator(1.2f))
            .setStartDelay(50)
            .start()

        // Nom de l'app — slide up + fade
        appName.translationY = 30f
        // Start delays of 50, 250, 420 and 650 ms make the logo, name, tagline and bottom row
        // appear one after another.
        appName.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(450)
            .setStartDelay(250)
            .start()

        // Tagline — fade
        tagline.animate()
            .alpha(1f)
            .setDuration(400)
            .setStartDelay(420)
            .start()

        // Bottom — fade
        bottomRow.animate()
            .alpha(1f)
            .setDuration(400)
            .setStartDelay(650)
            .start()

        // Decorative circles — pulse légère
        pulseDecor(decorTR, 0.06f, 0.10f, 2200, 0)
        // Different durations and a 300 ms offset keep the two circles out of step.
        pulseDecor(decorBL, 0.06f, 0.10f, 2600, 300)
    }

    /**
     * One cycle fades alpha from `from` to `to` and back, each leg taking dur. A cycle therefore
     * lasts 2 × dur, for example 4,400 ms for the top-right circle.
     */
    private fun pulseDecor(view: View, from: Float, to: Float, dur: Long, delay: Long) {
        val a1 = ObjectAnimator.ofFloat(view, View.ALPHA, from, to)
        val a2 = ObjectAnimator.ofFloat(view, View.ALPHA, to, from)
        a1.duration = dur; a2.duration = dur
        val set = AnimatorSet()
        set.playSequentially(a1, a2)
        set.startDelay = delay
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The cycle restarts endlessly while the fragment is added. startDelay applies
                // again on each restart, so the bottom-left circle pauses 300 ms between cycles.
                if (isAdded) set.start()
            }
        })
        set.start()
    }
}
