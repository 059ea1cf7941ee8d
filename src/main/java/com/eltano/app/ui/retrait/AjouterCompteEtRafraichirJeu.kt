package com.eltano.app.ui.retrait

import android.widget.Toast
import com.eltano.app.data.model.GameAccount

internal suspend fun RetraitFragment.ajouterCompteEtRafraichirJeu(
    platformId: String, userId: String, nom: String, uid: String
) {
    val compte = GameAccount(platformId = platformId, userId = userId, nom = nom)
    // Stores the account under the given uid.
    repository.ajouterCompteJeu(uid, compte)
        .onSuccess {
            Toast.makeText(context, "Compte ajouté ✅", Toast.LENGTH_SHORT).show()
            // Reloads the list only while a platform is still selected.
            selectedPlatform?.let { chargerComptes(it.id) }
        }
        .onFailure {
            Toast.makeText(context, "Erreur : ${it.message}", Toast.LENGTH_SHORT).show()
        }
}
