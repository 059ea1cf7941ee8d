/*
 * Shows a replaceable list of game accounts, one row each, with the platform in upper case, the
 * user id prefixed by "ID: " and the name. Tapping a row's delete view hands that account to
 * onDelete. The adapter removes nothing itself, so the caller must pass the new list to updateData
 * for the row to disappear.
 */
package com.eltano.app.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eltano.app.R
import com.eltano.app.data.model.GameAccount

class GameAccountAdapter(
    private var accounts: List<GameAccount>,
    private val onDelete: (GameAccount) -> Unit
) : RecyclerView.Adapter<GameAccountAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvPlatform: TextView = view.findViewById(R.id.tvPlatform)
        val tvUserId: TextView = view.findViewById(R.id.tvUserId)
        val tvNom: TextView = view.findViewById(R.id.tvNom)
        val btnDelete: TextView = view.findViewById(R.id.btnDelete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_game_account, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val account = accounts[position]
        holder.tvPlatform.text = account.platform.uppercase()
        holder.tvUserId.text = "ID: ${account.userId}"
        holder.tvNom.text = account.nom
        // The listener is set on every bind so that a recycled view reports the account it now
        // shows, not the one bound before.
        holder.btnDelete.setOnClickListener { onDelete(account) }
    }

    override fun getItemCount() = accounts.size

    /**
     * Swaps the whole list and redraws every row, since no per-item change is reported. An empty
     * list leaves zero rows.
     */
    fun updateData(newAccounts: List<GameAccount>) {
        accounts = newAccounts
        notifyDataSetChanged()
    }
}
