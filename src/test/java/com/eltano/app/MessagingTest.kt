/*
 * Runs the messaging service built by Robolectric and checks the notification it posts for each
 * shape of message. It also checks that a new token is saved on the user's profile. recevoir
 * clears all notifications first, so the single one left is the message's own.
 */
package com.eltano.app

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MessagingTest : AppTestBase() {
    private val service by lazy { Robolectric.buildService(EltaNoMessagingService::class.java).create().get() }

    /**
     * Delivers a message with those keys and gives back the title and text of the notification it posts.
     * FCM flags a notification part with "gcm.notification.e" = "1".
     */
    private fun recevoir(vararg cles: Pair<String, String>): Pair<String, String> {
        val gestionnaire = service.getSystemService(NotificationManager::class.java)
        gestionnaire.cancelAll()
        service.onMessageReceived(RemoteMessage(Bundle().apply { cles.forEach { putString(it.first, it.second) } }))
        val notif = shadowOf(gestionnaire).allNotifications.single()
        return notif.extras.getCharSequence(Notification.EXTRA_TITLE).toString() to notif.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
    }

    @Test
    fun unMessageDevientUneNotificationSysteme() {
        assertEquals("Dépôt validé" to "5000 FCFA crédités",
            recevoir("gcm.notification.e" to "1", "gcm.notification.title" to "Dépôt validé", "gcm.notification.body" to "5000 FCFA crédités",
                "title" to "donnée", "body" to "donnée"))
        // Without one, the data title and body are used.
        assertEquals("Promo" to "Bonus 10 %", recevoir("title" to "Promo", "body" to "Bonus 10 %"))
        // With neither, a fixed title and an empty text are shown.
        assertEquals("EltaNo" to "", recevoir("autre" to "x"))
    }

    @Test
    fun unNouveauJetonEstEnregistreSurLeProfil() {
        val uid = utilisateur("70000171")
        service.onNewToken("jeton-171")
        // The token is stored as fcmToken on that user's document.
        assertEquals("jeton-171", db.collection("users").document(uid).get().result.getString("fcmToken"))
    }
}
