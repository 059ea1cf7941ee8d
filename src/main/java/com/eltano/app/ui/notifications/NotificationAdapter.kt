/*
 * Shows in-app Notification records as item_notification rows, filling title, message and time,
 * and using type and the lu flag to pick colors and show an unread dot. Rows cache their views in
 * ViewHolder and are bound by position. The list is swapped wholesale through updateData, and each
 * tap passes the bound notification to onClick.
 */
package com.eltano.app.ui.notifications

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.eltano.app.R
import com.eltano.app.data.model.Notification
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * NotificationAdapter — RecyclerView adapter pour la liste des notifications in-app.
 */
class NotificationAdapter(
    private var notifications: List<Notification>,
    private val onClick: (Notification) -> Unit
) : RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {

    /**
     * Each id must exist in item_notification, since a missing view cannot be assigned to these
     * non-null properties.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitre: TextView = view.findViewById(R.id.tvTitre)
        val tvMessage: TextView = view.findViewById(R.id.tvMessage)
        val tvDate: TextView = view.findViewById(R.id.tvDate)
        val viewIndicateur: View = view.findViewById(R.id.viewIndicateur)
        val viewNonLu: View = view.findViewById(R.id.viewNonLu)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_notification, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val notif = notifications[position]

        holder.tvTitre.text = notif.titre
        holder.tvMessage.text = notif.message

        // Day, month and time only, with timestamp read as epoch milliseconds.
        val sdf = SimpleDateFormat("dd/MM HH:mm", Locale.getDefault())
        holder.tvDate.text = sdf.format(Date(notif.timestamp))

        // Indicateur de couleur par type
        val couleurIndicateur = when (notif.type) {
            "depot" -> Color.parseColor("#4CAF50")
            "retrait" -> Color.parseColor("#2196F3")
            "promo" -> Color.parseColor("#F5A623")
            "alerte" -> Color.parseColor("#E53935")
            else -> ContextCompat.getColor(holder.itemView.context, R.color.app_text_secondary)
        }
        // Types outside the four listed fall back to the app_text_secondary resource color,
        // resolved from the row's context.
        holder.viewIndicateur.setBackgroundColor(couleurIndicateur)

        // Point "non lu"
        holder.viewNonLu.visibility = if (notif.lu) View.GONE else View.VISIBLE

        // Fond différent si non lue
        val bgColor = if (notif.lu) {
            ContextCompat.getColor(holder.itemView.context, R.color.app_card)
        } else {
            ContextCompat.getColor(holder.itemView.context, R.color.app_background)
        }
        // Both read states set dot and background explicitly, so a recycled row never keeps the
        // previous look: unread gets app_background with the dot shown, read gets app_card with it
        // gone.
        holder.itemView.setBackgroundColor(bgColor)

        holder.itemView.setOnClickListener { onClick(notif) }
    }

    override fun getItemCount() = notifications.size

    fun updateData(newNotifications: List<Notification>) {
        notifications = newNotifications
        // Re-reads the count and rebinds every row after the list reference is swapped.
        notifyDataSetChanged()
    }
}
