/*
 * Hosts the bottom-navigation shell and reacts to a live remote configuration. onCreate wires
 * navigation, then starts the config listener and asks for runtime permissions. Each config
 * snapshot is checked for maintenance first, and while maintenance is on, the version and promo
 * checks are skipped. Flags such as maintenanceDialogAffiche and derniereVersionDisponibleAffichee
 * stop repeated snapshots from stacking the same dialog. Dialog references are kept so that a
 * later snapshot or onDestroy can close them.
 */
package com.eltano.app

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.firebase.firestore.ListenerRegistration
import com.eltano.app.data.model.AppConfig
import com.eltano.app.data.repository.FirebaseRepository
import com.eltano.app.databinding.ActivityMainBinding
import com.eltano.app.ui.home.PromoDialogFragment

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private val repository = FirebaseRepository()

    // ═══════════════════════════════════════════════════════════════
    // CONSTANTES & VARIABLES
    // ═══════════════════════════════════════════════════════════════

    companion object {
        // Request code for the single combined permission request, whichever permissions it ends
        // up containing.
        private const val REQUEST_CALL_PHONE = 101
        private const val REQUEST_POST_NOTIFICATIONS = 102
    }

    /**
     * Handle from the repository listener, removed in onDestroy so snapshots stop reaching a
     * destroyed activity.
     */
    private var configListener: ListenerRegistration? = null
    private var maintenanceDialogAffiche = false
    private var updateRequiseDialogAffiche = false
    /**
     * Last versionDerniere for which the optional-update dialog was shown; null until the first
     * one, so each new value is offered exactly once per activity instance.
     */
    private var derniereVersionDisponibleAffichee: Long? = null
    /**
     * Set once a promo has been added in this activity instance; paired with dernierConfigConnue
     * so a later snapshot with the same promo does not add a second dialog before the first is
     * dismissed.
     */
    private var promoDejaAffichee = false
    /**
     * Previous snapshot, stored after each pass so the promo check can compare its promoId with
     * the incoming one.
     */
    private var dernierConfigConnue: AppConfig? = null

    // Références aux dialogs pour pouvoir les fermer
    private var maintenanceDialog: AlertDialog? = null
    private var updateRequiseDialog: AlertDialog? = null
    private var updateDisponibleDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        binding.bottomNav.setupWithNavController(navController)

        // Replaces the listener set by setupWithNavController. Each tab pops back to homeFragment
        // (kept) and reuses an instance already on top, so switching tabs does not grow the back
        // stack.
        binding.bottomNav.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.homeFragment,
                R.id.historiqueFragment,
                R.id.notificationsFragment,
                R.id.couponsFragment,
                R.id.profileFragment -> {
                    // Naviguer vers le fragment selon l'item sélectionné
                    navController.navigate(item.itemId, null,
                        androidx.navigation.NavOptions.Builder()
                            .setPopUpTo(R.id.homeFragment, false)
                            .setLaunchSingleTop(true)
                            .build()
                    )
                    true
                }
                else -> false
            }
        }

        // The bar is hidden on splash, login and register screens and shown on every other
        // destination.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val hideNav = destination.id == R.id.splashFragment ||
                    destination.id == R.id.loginFragment ||
                    destination.id == R.id.registerFragment
            binding.bottomNav.visibility = if (hideNav) View.GONE else View.VISIBLE
        }

        demarrerEcouteConfig()
        demanderPermissions()    }

    /**
     * Collects only permissions not yet granted. POST_NOTIFICATIONS is a runtime permission only
     * from Android 13 (TIRAMISU), so it is never requested below that, and nothing is requested
     * when the list is empty.
     */
    private fun demanderPermissions() {
        val permissionsToRequest = mutableListOf<String>()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(
                    this, android.Manifest.permission.POST_NOTIFICATIONS
                ) != android.content.pm.PackageManager.PERMISSION_GRANTED
            ) {
                permissionsToRequest.add(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        if (androidx.core.content.ContextCompat.checkSelfPermission(
                this, android.Manifest.permission.CALL_PHONE
            ) != android.content.pm.PackageManager.PERMISSION_GRANTED
        ) {
            permissionsToRequest.add(android.Manifest.permission.CALL_PHONE)
        }

        if (permissionsToRequest.isNotEmpty()) {
            // Both permissions go out in one request under REQUEST_CALL_PHONE, so the result
            // handler tells them apart by name rather than by code.
            androidx.core.app.ActivityCompat.requestPermissions(this, permissionsToRequest.toTypedArray(), REQUEST_CALL_PHONE)
        }
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CALL_PHONE) {
            // permissions and grantResults are parallel arrays, so the index pairs each name with
            // its result; outcomes are only logged and nothing else changes.
            permissions.forEachIndexed { index, permission ->
                val accordee = grantResults[index] == android.content.pm.PackageManager.PERMISSION_GRANTED
                when (permission) {
                    android.Manifest.permission.CALL_PHONE ->
                        if (accordee) android.util.Log.d("PERMISSION", "✅ Permission CALL_PHONE accordée")
                        else android.util.Log.w("PERMISSION", "❌ Permission CALL_PHONE refusée")
                    android.Manifest.permission.POST_NOTIFICATIONS ->
                        if (accordee) android.util.Log.d("PERMISSION", "✅ Permission POST_NOTIFICATIONS accordée")
                        else android.util.Log.w("PERMISSION", "❌ Permission POST_NOTIFICATIONS refusée")
                }
            }
        }
    }

    /**
     * onSuccess runs for every snapshot. Maintenance is checked before version and promo so a
     * blocking maintenance dialog is never covered by update or promo dialogs.
     */
    private fun demarrerEcouteConfig() {
        configListener = repository.listenAppConfig(
            onSuccess = { config ->
                android.util.Log.d("CONFIG", "📡 Config mise à jour: $config")

                if (verifierMaintenance(config)) {
                    // The snapshot is still recorded, so after maintenance ends the promo check
                    // compares against it.
                    dernierConfigConnue = config
                    return@listenAppConfig
                }

                verifierVersion(config)
                afficherPromoSiNecessaire(config)
                dernierConfigConnue = config
            },
            onError = { error ->
                android.util.Log.e("CONFIG", "❌ Erreur listener: ${error.message}")
            }
        )
    }

    /**
     * Returns true for as long as maintenance is on. Snapshots on, on, off show the dialog on the
     * first, do nothing on the second, and dismiss it and clear the flag on the third, so a later
     * "on" shows it again.
     */
    private fun verifierMaintenance(config: AppConfig): Boolean {
        return if (config.maintenanceMode) {
            if (!maintenanceDialogAffiche) {
                maintenanceDialogAffiche = true
                val view = layoutInflater.inflate(R.layout.dialog_maintenance, null)
                view.findViewById<android.widget.TextView>(R.id.tvMessage).text =
                    config.maintenanceMessage

                val dialog = AlertDialog.Builder(this)
                    .setView(view)
                    .setCancelable(false)
                    .create()

                // The retry button only shows a toast; the dialog closes only when a later
                // snapshot turns maintenance off.
                view.findViewById<View>(R.id.btnReessayer).setOnClickListener {
                    Toast.makeText(this, "⚠️ Maintenance toujours en cours...", Toast.LENGTH_SHORT).show()
                }

                maintenanceDialog = dialog
                dialog.show()
                // The size is set after show() so the dialog's default layout does not replace it;
                // the width is 88% of the screen, for example 1080 px gives 950.
                dialog.window?.setLayout(
                    (resources.displayMetrics.widthPixels * 0.88).toInt(),
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            true
        } else {
            // Clearing the reference and the flag lets a future maintenance period create a fresh
            // dialog.
            if (maintenanceDialog != null) {
                maintenanceDialog?.dismiss()
                maintenanceDialog = null
            }
            maintenanceDialogAffiche = false
            false
        }
    }

    /**
     * Compares the installed version code (longVersionCode from Android 9, the int versionCode
     * before) against the config. Minimum is tested before latest, so installed 5 with min 6 and
     * latest 8 gets only the blocking dialog. If min later drops to 5, the optional dialog for 8
     * shows once; latest 9 shows it again.
     */
    private fun verifierVersion(config: AppConfig) {
        val pInfo = packageManager.getPackageInfo(packageName, 0)
        val versionApp: Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            pInfo.versionCode.toLong()
        }

        when {
            // ── Version OBLIGATOIRE ─────────────────────────────────
            versionApp < config.versionMinRequise -> {
                // Évite de réafficher si déjà affiché
                if (!updateRequiseDialogAffiche) {
                    updateRequiseDialogAffiche = true

                    val view = layoutInflater.inflate(R.layout.dialog_mise_a_jour_requise, null)
                    view.findViewById<android.widget.TextView>(R.id.tvMessage).text =
                        config.messageMaj.ifBlank {
                            "Une mise à jour est obligatoire pour continuer à utiliser l'application."
                        }

                    val dialog = AlertDialog.Builder(this)
                        .setView(view)
                        .setCancelable(false)
                        .create()

                    // finishAffinity closes the app's activities after opening the link, so the
                    // app cannot be used below the minimum version; with a blank URL it just
                    // closes.
                    view.findViewById<View>(R.id.btnMettreAJour).setOnClickListener {
                        if (config.urlMaj.isNotBlank()) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(config.urlMaj)))
                        }
                        finishAffinity()
                    }

                    updateRequiseDialog = dialog
                    dialog.show()
                    dialog.window?.setLayout(
                        (resources.displayMetrics.widthPixels * 0.88).toInt(),
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }

            // ── Nouvelle version disponible ─────────────────────────
            versionApp < config.versionDerniere -> {
                // Ferme le dialog requis s'il était ouvert
                if (updateRequiseDialog != null) {
                    updateRequiseDialog?.dismiss()
                    updateRequiseDialog = null
                }
                // Reset so that, if the minimum rises above the installed version again, the
                // blocking dialog is rebuilt.
                updateRequiseDialogAffiche = false

                // Affiche seulement si c'est une NOUVELLE version
                if (derniereVersionDisponibleAffichee != config.versionDerniere) {
                    derniereVersionDisponibleAffichee = config.versionDerniere

                    val view = layoutInflater.inflate(R.layout.dialog_mise_a_jour_disponible, null)
                    view.findViewById<android.widget.TextView>(R.id.tvMessage).text =
                        config.messageMaj.ifBlank {
                            "Une nouvelle version est disponible avec plus de fonctionnalités."
                        }

                    // Cancellable, unlike the required dialog. Only onDestroy closes it through its
                    // field, so it stays open until the user closes it.
                    val dialog = AlertDialog.Builder(this)
                        .setView(view)
                        .setCancelable(true)
                        .create()

                    view.findViewById<View>(R.id.btnMettreAJour).setOnClickListener {
                        if (config.urlMaj.isNotBlank()) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(config.urlMaj)))
                        }
                        // Dismissed after launching the link so the dialog is not waiting when the
                        // user returns.
                        dialog.dismiss()
                    }

                    view.findViewById<View>(R.id.btnPlusTard).setOnClickListener {
                        dialog.dismiss()
                    }

                    updateDisponibleDialog = dialog
                    dialog.show()
                    dialog.window?.setLayout(
                        (resources.displayMetrics.widthPixels * 0.88).toInt(),
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }

            else -> {
                // Installed version is at or above both thresholds, so any blocking dialog left
                // from an earlier snapshot is closed.
                if (updateRequiseDialog != null) {
                    updateRequiseDialog?.dismiss()
                    updateRequiseDialog = null
                }
                updateRequiseDialogAffiche = false
            }
        }
    }

    /**
     * Shows a promo only when active with a non-blank id. The id is persisted on dismissal, so a
     * dismissed promo never returns across launches. The in-memory check covers snapshots arriving
     * while it is still open: with promo A open, a new snapshot still carrying A is skipped, while
     * promo B is shown.
     */
    private fun afficherPromoSiNecessaire(config: AppConfig) {
        if (!config.promoActive || config.promoId.isBlank()) return

        val prefs = getSharedPreferences("guiroum_prefs", MODE_PRIVATE)
        val dernierePromoVueId = prefs.getString("derniere_promo_vue", "")

        if (dernierePromoVueId == config.promoId) return
        if (promoDejaAffichee && dernierConfigConnue?.promoId == config.promoId) return

        promoDejaAffichee = true

        val dialog = PromoDialogFragment.newInstance(
            titre = config.promoTitre,
            message = config.promoMessage,
            imageUrl = config.promoImageUrl
        )
        // The id is saved only on dismissal; if the process dies while the dialog is open, the
        // promo shows again on the next launch.
        dialog.onDismissCallback = {
            prefs.edit().putString("derniere_promo_vue", config.promoId).apply()
        }

        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // Uses the nav host's child manager when the nav host exists, otherwise the activity's own
        // manager.
        val fragmentManager = fragment?.childFragmentManager ?: supportFragmentManager
        // A snapshot can arrive in the background after the state was saved; the dialog then
        // shows when the activity starts again.
        fragmentManager.beginTransaction().add(dialog, "promo").commitAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the listener first stops further snapshots; dismissing the dialogs avoids
        // leaking their windows past the activity.
        configListener?.remove()
        maintenanceDialog?.dismiss()
        maintenanceDialog = null
        updateRequiseDialog?.dismiss()
        updateRequiseDialog = null
        updateDisponibleDialog?.dismiss()
        updateDisponibleDialog = null
    }
}
