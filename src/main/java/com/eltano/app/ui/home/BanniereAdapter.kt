/*
 * Binds a fixed list of banner entries, each a map of string fields, to RecyclerView rows inflated
 * from item_banniere. Each row reads imageUrl, badge, titre, message and boutonTexte by key, and a
 * missing key counts as an empty string. The image, badge and button views are hidden when their
 * value is blank, while the title and message are always set.
 */
package com.eltano.app.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.eltano.app.R

/**
 * The list is only read by position, so the row count stays the size given at construction.
 */
class BanniereAdapter(
    private val bannieres: List<Map<String, String>>
) : RecyclerView.Adapter<BanniereAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val layout: LinearLayout = view.findViewById(R.id.layoutBanniere)
        val img: ImageView = view.findViewById(R.id.imgBanniere)
        val tvBadge: TextView = view.findViewById(R.id.tvBadgeBanniere)
        val tvTitre: TextView = view.findViewById(R.id.tvTitreBanniere)
        val tvMessage: TextView = view.findViewById(R.id.tvMessageBanniere)
        val tvBouton: TextView = view.findViewById(R.id.tvBoutonBanniere)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_banniere, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val b = bannieres[position]

        // --- IMAGE ---
        val imageUrl = b["imageUrl"] ?: ""
        // Visibility is set in both branches because holders are recycled, so a banner without an
        // image must not show the state left by an earlier one.
        if (imageUrl.isNotBlank()) {
            holder.img.visibility = View.VISIBLE
            // Loading through the application context ties the request to the app's lifetime
            // rather than to the screen's.
            Glide.with(holder.img.context.applicationContext)
                .load(imageUrl)
                .into(holder.img)
        } else {
            holder.img.visibility = View.GONE
        }

        // --- BADGE ---
        val badge = b["badge"] ?: ""
        // A badge of only spaces is also hidden. The text is still assigned so that a recycled
        // view holds no old badge.
        holder.tvBadge.visibility = if (badge.isNotBlank()) View.VISIBLE else View.GONE
        holder.tvBadge.text = badge

        // --- TEXTES ---
        holder.tvTitre.text = b["titre"] ?: ""
        holder.tvMessage.text = b["message"] ?: ""

        // --- BOUTON ---
        val boutonTexte = b["boutonTexte"] ?: ""
        holder.tvBouton.visibility = if (boutonTexte.isNotBlank()) View.VISIBLE else View.GONE
        holder.tvBouton.text = boutonTexte
    }

    override fun getItemCount() = bannieres.size
}
