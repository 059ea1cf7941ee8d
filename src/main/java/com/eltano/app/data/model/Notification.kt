/*
 * Notification() gives an unread "info" notice stamped with its construction time in epoch
 * milliseconds.
 */
package com.eltano.app.data.model

data class Notification(
    val id: String = "",
    val userId: String = "",
    val titre: String = "",
    val message: String = "",
    val type: String = "info",
    val lu: Boolean = false,
    val timestamp: Long = System.currentTimeMillis()
)
