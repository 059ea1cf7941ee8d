/*
 * Receives Firebase Cloud Messaging events. A rotated token is written to the signed-in user's
 * Firestore document, and each incoming message becomes a local notification. Title and body are
 * taken from the notification payload first, then from the data map, then from fixed fallbacks.
 * Tapping the notification opens MainActivity in a fresh task.
 */
package com.eltano.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class EltaNoMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        sauvegarderToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // The notification payload wins over data keys, so a data-only message without a "title"
        // key shows "EltaNo" and one without "body" shows empty text.
        val titre = remoteMessage.notification?.title
            ?: remoteMessage.data["title"]
            ?: "EltaNo"
        val corps = remoteMessage.notification?.body
            ?: remoteMessage.data["body"]
            ?: ""
        afficherNotification(titre, corps)
    }

    private fun afficherNotification(titre: String, corps: String) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The channel is created again on every message, which is allowed for an existing id; the
        // builder below must use the same id string or the notification has no channel.
        val channel = NotificationChannel(
            "eltano_notifications",
            "SBS Cash",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "Notifications de transactions"
            enableVibration(true)
        }
        notificationManager.createNotificationChannel(channel)

        val intent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(this, "eltano_notifications")
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(titre)
            .setContentText(corps)
            .setStyle(NotificationCompat.BigTextStyle().bigText(corps))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()

        // The current time in milliseconds, truncated to Int, serves as the notification id, so
        // successive messages appear as separate notifications instead of replacing each other.
        notificationManager.notify(System.currentTimeMillis().toInt(), notification)
    }

    private fun sauvegarderToken(token: String) {
        // With no signed-in user the token is simply not stored; update() changes only the
        // fcmToken field of an existing users document.
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return
        FirebaseFirestore.getInstance()
            .collection("users")
            .document(uid)
            .update("fcmToken", token)
    }
}
