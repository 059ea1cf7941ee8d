/*
 * Holds one user's identity, referral codes and separate loyalty, promo and referral bonus
 * balances, with promo bonus state kept beside them.
 */
package com.eltano.app.data.model

/**
 * Every parameter has a default, so User() can be built with no arguments; dateCreation then takes
 * the clock time at that moment.
 */
data class User(
    val uid: String = "",
    val nom: String = "",
    val prenom: String = "",
    val telephone: String = "",
    val pays: String = "",
    val codeParrainage: String = "",
    val parrainCode: String = "",
    val soldeFideliteDepot: Double = 0.0,
    val soldeFideliteTransaction: Double = 0.0,
    val dateCreation: Long = System.currentTimeMillis(),
    val bonusPromoActif: Boolean = false,
    val bonusPromoPlatform: String = "",
    val soldeBonusPromoDepot: Double = 0.0,
    val soldeBonusPromoRetrait: Double = 0.0,
    // Bonus de parrainage séparés
    val soldeParrainDepotNormal: Double = 0.0,    // Bonus dépôt normal
    val soldeParrainDepotPromo: Double = 0.0,     // Bonus dépôt promo
    val soldeParrainRetraitPromo: Double = 0.0    // Bonus retrait promo
)
