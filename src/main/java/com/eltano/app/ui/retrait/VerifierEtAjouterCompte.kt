package com.eltano.app.ui.retrait

import android.view.View
import android.widget.Toast
import com.eltano.app.R
import kotlin.jvm.internal.Ref

/**
 * Asks the server to verify the game account before saving it. On refusal or error the dialog
 * stays open so the user can retry.
 */
internal suspend fun RetraitFragment.verifierEtAjouterCompte(
    selectedPlatformDialog: Ref.ObjectRef<String>,
    userId: String,
    nom: String,
    dialog: androidx.appcompat.app.AlertDialog,
    dialogView: View
) {
    Toast.makeText(context, "⏳ Vérification...", Toast.LENGTH_SHORT).show()

    functionsRepository.verifierCompteJeu(selectedPlatformDialog.element, userId)
        .onSuccess { result ->
            val success = result["success"] as? Boolean ?: false
            if (success) {
                // Uses the name the server returns, falling back to the typed name when it is
                // missing or blank.
                val nomRetourne = result["nom"] as? String ?: nom
                dialog.dismiss()
                ajouterCompteEtRafraichir(selectedPlatformDialog.element, userId,
                    nomRetourne.ifBlank { nom })
            } else {
                val message = result["message"] as? String ?: "ID invalide"
                Toast.makeText(context, "❌ $message", Toast.LENGTH_LONG).show()
                // Re-enables the add button so the user can retry.
                dialogView.findViewById<View>(R.id.btnAjouter).isEnabled = true
            }
        }
        .onFailure { e ->
            Toast.makeText(context, "❌ Erreur : ${e.message}", Toast.LENGTH_LONG).show()
            dialogView.findViewById<View>(R.id.btnAjouter).isEnabled = true
        }
}
