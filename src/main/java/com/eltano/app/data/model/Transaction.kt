/*
 * Describes one transaction record whose fields all have defaults, so it can be built empty.
 */
package com.eltano.app.data.model

/**
 * timestamp defaults to the creation time in milliseconds; the two USSD fields stay null unless
 * set.
 */
data class Transaction(
    val id: String = "",
    val userId: String = "",
    val type: String = "",
    val platform: String = "",
    val gameUserId: String = "",
    val montant: Double = 0.0,
    val statut: String = "pending",
    val operateur: String = "",
    val telephone: String = "",
    val commissionFidelite: Double = 0.0,
    val timestamp: Long = System.currentTimeMillis(),
    // USSD
    val statutUssd: String? = null,
    val montantReel: Double? = null,
)
