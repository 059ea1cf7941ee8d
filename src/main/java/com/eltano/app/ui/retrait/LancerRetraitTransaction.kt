package com.eltano.app.ui.retrait

import android.view.View
import android.widget.Toast
import com.eltano.app.data.model.GameAccount
import com.eltano.app.data.model.Platform
import com.eltano.app.data.model.Transaction

/**
 * Records a pending transaction first so confirmation can reference its id. A refused or failed
 * confirmation marks that record cancelled.
 */
internal suspend fun RetraitFragment.lancerRetraitTransaction(
    uid: String,
    platform: Platform,
    compte: GameAccount,
    montant: Double,
    telephone: String,
    code: String,
) {
    // ✅ Étape 1 : Créer la transaction
    val transaction = Transaction(
        userId          = uid,
        type            = "retrait",
        platformId      = platform.id,
        gameUserId      = compte.userId,
        montant         = montant,
        statut          = "pending",
        operateurMomo   = selectedOperateur,
        numeroMomo      = telephone
    )

    val createResult = repository.creerTransaction(transaction)
    if (createResult.isFailure) {
        // The view may be destroyed during the suspension, so UI is touched only while the binding
        // exists.
        if (_binding != null) {
            binding.progressBar.visibility = View.GONE
            binding.btnRetirer.isEnabled = true
            Toast.makeText(context, "Erreur création transaction", Toast.LENGTH_SHORT).show()
        }
        return
    }

    // Cannot throw, because failure already returned above.
    val transactionId = createResult.getOrThrow()

    // ✅ Étape 2 : Confirmer le retrait
    functionsRepository.confirmerRetrait(
        platformId    = platform.id,
        gameUserId    = compte.userId,
        code          = code,
        transactionId = transactionId,
        numeroMomo    = telephone,
        operateur     = selectedOperateur
    ).onSuccess { result ->
        if (_binding == null) return@onSuccess

        val success = result["success"] as? Boolean ?: false
        if (success) {
            // Prefers the server's amount. The fallback truncates the requested amount, so 1500.75
            // becomes 1500.
            val montantRetire = (result["montant"] as? Number)?.toLong() ?: montant.toLong()

            // ✅ Vider le statut et réactiver le bouton avant le dialog
            binding.tvStatut.text = ""
            binding.progressBar.visibility = View.GONE
            binding.btnRetirer.isEnabled = true

            afficherDialogStatutRetrait(transactionId, montantRetire)
        } else {
            val message = result["message"] as? String ?: "Échec"
            // Keeps a refused withdrawal from staying pending.
            repository.updateTransaction(transactionId, mapOf("statut" to "cancelled"))
            binding.tvStatut.text = "❌ $message"
            binding.progressBar.visibility = View.GONE
            binding.btnRetirer.isEnabled = true
        }
    }.onFailure { e ->
        if (_binding == null) return@onFailure
        repository.updateTransaction(transactionId, mapOf("statut" to "cancelled"))
        binding.tvStatut.text = "❌ Erreur : ${e.message}"
        binding.progressBar.visibility = View.GONE
        binding.btnRetirer.isEnabled = true
    }
}
