/*
 * When not passed, dateAjout is the construction time in epoch milliseconds.
 */
package com.eltano.app.data.model

data class GameAccount(
    val id: String = "",
    val platform: String = "",
    val userId: String = "",
    val nom: String = "",
    val dateAjout: Long = System.currentTimeMillis()
)
