/*
 * lancerDepot runs one deposit inside the fragment's lifecycle scope. It refuses a repeat that
 * comes too soon, creates the pending transaction and shows a non-cancellable dialog with payment
 * instructions and a countdown. It then asks the server to verify the payment and, only if that
 * succeeds, to confirm the deposit. The job, the timer and the dialog are shared fields: the
 * cancel button and the timer's end each cancel the job and write their own status, while a job
 * that finishes first stops the timer and writes success or failure. The callbacks report each
 * stage to the host screen.
 */
package com.eltano.app.ui.depot

import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.eltano.app.data.model.AppConfig
import com.eltano.app.data.model.GameAccount
import com.eltano.app.data.model.Platform
import com.eltano.app.data.model.Transaction
import com.eltano.app.data.repository.FirebaseRepository
import com.eltano.app.data.repository.FunctionsRepository
import com.eltano.app.databinding.DialogVerificationTimerBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Runs a deposit once DepotFragment has checked it: records it as pending, shows the payment
 * instructions with a countdown, then has the server verify and confirm the payment. The record
 * ends validated, failed, cancelled or expired.
 */
class DepotHelper(
    private val fragment: Fragment,
    private val repository: FirebaseRepository,
    private val functionsRepository: FunctionsRepository,
    private val getAppConfig: () -> AppConfig?,
    private val getOperateur: () -> String,
    private val onSuccess: () -> Unit,
    private val onError: (String) -> Unit,
    private val onProcessing: () -> Unit,
    private val onIdle: () -> Unit
) {
    /**
     * The one running deposit; a second lancerDepot call replaces the reference, so cleanup only
     * reaches the latest.
     */
    private var job: Job? = null
    private var timer: CountDownTimer? = null
    private var dialog: AlertDialog? = null

    fun lancerDepot(uid: String, platform: Platform, compte: GameAccount, montant: Double, mobileNumero: String) {
        onProcessing()
        job = fragment.lifecycleScope.launch {
            // Même compte et même montant validés il y a moins de 5 minutes : refusé
            val restant = repository.getTempsRestantDelaiDepot(compte.userId, montant)
            if (restant > 0) {
                // Milliseconds are rounded up to whole minutes: 61_000 ms left gives (61_000 +
                // 59_999) / 60_000 = 2 min.
                onError("⏳ Dépôt identique déjà effectué. Réessayez dans ${(restant + 59_999) / 60_000} min")
                return@launch
            }

            val operateur = getOperateur()
            // The transaction is created before the dialog appears, so its id is there for the
            // cancel, expiry and failure updates that follow.
            val transactionId = repository.creerTransaction(Transaction(
                userId     = uid,
                type       = "depot",
                platform   = platform.id,
                gameUserId = compte.userId,
                montant    = montant,
                statut     = "pending",
                operateur  = operateur,
                telephone  = mobileNumero
            )).getOrElse { e ->
                onError("❌ Erreur : ${e.message}")
                return@launch
            }

            // The dialog and its timer start before the server call, so the countdown runs while
            // verification waits.
            afficherDialogVerification(transactionId, montant, mobileNumero, operateur)

            val startTime = System.currentTimeMillis().toString()
            // message ends null only when verification and confirmation both report success true.
            // Otherwise it holds the server's message, a default text or the exception's message.
            // Confirmation is never asked for after a failed verification.
            val message = functionsRepository.verifierTransactionDepot(
                mobileNumero, montant, startTime, transactionId, platform.id, compte.userId
            ).fold(
                onSuccess = { verif ->
                    if (verif["success"] as? Boolean != true) verif["message"] as? String ?: "Paiement non reçu"
                    else functionsRepository.confirmerDepot(platform.id, compte.userId, montant, transactionId).fold(
                        onSuccess = { conf -> if (conf["success"] as? Boolean == true) null else conf["message"] as? String ?: "Dépôt refusé" },
                        onFailure = { e -> e.message ?: "Erreur inconnue" }
                    )
                },
                onFailure = { e -> e.message ?: "Erreur inconnue" }
            )
            // Annulé ou expiré pendant l'attente : le dépôt est déjà clos
            ensureActive()
            // Stopping the timer here keeps onFinish from later marking a finished transaction as
            // expired.
            arreter()
            if (message == null) {
                repository.ajouterFideliteDepot(uid, montant)
                onSuccess()
            } else {
                // This write comes after ensureActive, so a deposit already cancelled or expired
                // keeps that status.
                repository.updateTransaction(transactionId, mapOf("statut" to "failed"))
                onError("❌ $message")
            }
        }
    }

    private fun afficherDialogVerification(transactionId: String, montant: Double, mobileNumero: String, operateur: String) {
        // Without a loaded config, a default AppConfig supplies the cashier numbers and the
        // timeout.
        val config = getAppConfig() ?: AppConfig()
        val b = DialogVerificationTimerBinding.inflate(fragment.layoutInflater)
        // Any operator other than "orange" gets the other operator's name and number, on both
        // lines.
        val nomOperateur = if (operateur == "orange") "Orange Money" else "Moov Money"
        // toLong drops the fractional part: 2500.75 is shown as 2500 FCFA.
        b.tvInstructions.text = "Envoyez ${montant.toLong()} FCFA par $nomOperateur depuis le $mobileNumero au numéro :"
        b.tvNumeroCaisse.text = if (operateur == "orange") config.numeroOrangeMoney else config.numeroMoovMoney

        dialog = AlertDialog.Builder(fragment.requireContext())
            .setView(b.root)
            .setCancelable(false)
            .create()

        b.btnAnnulerVerification.setOnClickListener {
            cleanup()
            // The job has just been cancelled, so the cancelled status is written from a fresh
            // coroutine in the fragment's scope.
            fragment.lifecycleScope.launch { repository.updateTransaction(transactionId, mapOf("statut" to "cancelled")) }
            onIdle()
        }
        // After expiry this only dismisses; the dialog field keeps its reference until arreter
        // runs.
        b.btnFermerExpire.setOnClickListener { dialog?.dismiss() }
        b.btnContacterSupportExpire.setOnClickListener { ouvrirSupportWhatsApp() }

        // 10 minutes gives 600_000 ms, ticked once per second.
        val total = config.timeoutDepotMinutes * 60_000
        timer = object : CountDownTimer(total, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                // The bar shows the share of time left: at 450_000 of 600_000 ms it reads 75% and
                // the clock reads 07:30.
                val pourcentage = (millisUntilFinished * 100 / total).toInt()
                b.tvTempsRestant.text = "%02d:%02d".format(millisUntilFinished / 60_000, millisUntilFinished / 1_000 % 60)
                b.tvPourcentage.text = "$pourcentage%"
                b.progressBarTimer.progress = pourcentage
            }

            override fun onFinish() {
                // Le délai est passé avant la réponse du serveur : le dépôt expire
                job?.cancel()
                fragment.lifecycleScope.launch { repository.updateTransaction(transactionId, mapOf("statut" to "expired")) }
                b.tvTempsRestant.text = "00:00"
                b.tvPourcentage.text = "0%"
                b.progressBarTimer.progress = 0
                b.btnAnnulerVerification.visibility = View.GONE
                b.layoutExpire.visibility = View.VISIBLE
                onError("⏰ Délai de paiement expiré")
            }
        }
        dialog?.show()
        timer?.start()
    }

    private fun ouvrirSupportWhatsApp() {
        fragment.lifecycleScope.launch {
            // The support number is read afresh from the repository rather than through
            // getAppConfig; a failed read counts as no number.
            val whatsapp = repository.getAppConfig().getOrNull()?.whatsappSupport?.trim()
            if (whatsapp.isNullOrBlank()) {
                Toast.makeText(fragment.context, "Support indisponible pour le moment", Toast.LENGTH_SHORT).show()
                return@launch
            }
            // Every character that is not a digit is dropped, so spaces and a leading plus never
            // reach the link.
            val phone = whatsapp.replace(Regex("[^0-9]"), "")
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$phone")))
        }
    }

    /** Stops the countdown and closes the dialog. */
    private fun arreter() {
        timer?.cancel()
        timer = null
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Cancels the deposit job and closes its dialog without writing any status; the cancel button
     * writes the cancelled status itself.
     */
    fun cleanup() {
        job?.cancel()
        arreter()
    }
}
