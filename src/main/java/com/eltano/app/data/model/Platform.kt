/*
 * Holds one platform's settings, with the Firestore document ID placed in id by @DocumentId rather
 * than read from a field.
 */
package com.eltano.app.data.model

import com.google.firebase.firestore.DocumentId

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor and absent
 * fields keep these values.
 */
data class Platform(
    @DocumentId val id: String = "",
    val nom: String = "",
    val actif: Boolean = true,
    val depotActif: Boolean = true,
    val retraitActif: Boolean = true,
    val depotMin: Long = 100,
    val depotMax: Long = 500000,
    val retraitMin: Long = 1000,
    val retraitMax: Long = 300000,
    val apiBaseUrl: String = "",
    val hashKey: String = "",
    val cashierPass: String = "",
    val cashDeskId: Long = 0,
    val lng: String = "en",
    val logoUrl: String = "",
    val ordre: Int = 0,
    val adresseRetrait: String = ""
)
