/*
 * Binds a list of Transaction records into item_transaction rows for a RecyclerView:
 * onCreateViewHolder inflates a row and caches its views in ViewHolder, and onBindViewHolder fills
 * them from the transaction at that position. Status text and colors come from statutAffiche. The
 * list is held by reference and replaced through updateData, which redraws every row, and taps go
 * to the optional onClick.
 */
package com.eltano.app.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eltano.app.R
import com.eltano.app.data.model.Transaction
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * TransactionAdapter — RecyclerView adapter for the transactions list.
 * Displays each transaction with compact and readable status.
 */
class TransactionAdapter(
    private var transactions: List<Transaction>,
    private val onClick: ((Transaction) -> Unit)? = null
) : RecyclerView.Adapter<TransactionAdapter.ViewHolder>() {

    /**
     * Looks up each row view once per holder, so rebinding a recycled row does no searching; each
     * id must exist in item_transaction, since a missing view cannot be assigned to these non-null
     * properties.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvType: TextView = view.findViewById(R.id.tvType)
        val tvMontant: TextView = view.findViewById(R.id.tvMontant)
        val tvPlatform: TextView = view.findViewById(R.id.tvPlatform)
        val tvStatut: TextView = view.findViewById(R.id.tvStatut)
        val tvDate: TextView = view.findViewById(R.id.tvDate)
        val viewIndicateur: View = view.findViewById(R.id.viewIndicateur)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_transaction, parent, false)
        return ViewHolder(view)
    }

    /**
     * statutAffiche — Texte & couleur du statut pour l'UI.
     *  - retrait avec statutUssd renseigné : se base sur statutUssd (success/failed/...)
     *  - sinon : se base sur statut normal (completed/expired/failed/...)
     */
    private fun statutAffiche(tx: Transaction): Triple<String, Int, Int> {
        // Retourne (texteEcran, textColor, indicateurColor)
        val vert      = 0xFF4CAF50.toInt()
        val orange    = 0xFFF5A623.toInt()
        val orangeAErreur = 0xFFFF9800.toInt() // action support requise
        val rouge     = 0xFFE53935.toInt()

        // Only withdrawals with a non-blank statutUssd use this branch, and a null or blank one
        // falls through to statut; any statutUssd other than the three listed shows as in
        // progress.
        if (tx.type == "retrait" && !tx.statutUssd.isNullOrBlank()) {
            return when (tx.statutUssd) {
                "success"              -> Triple("\u2705 Valid\u00e9e", vert, vert)
                "failed",
                "a_verifier_manuellement" -> Triple("\u26a0\ufe0f Contacter support", orangeAErreur, orangeAErreur)
                else                   -> Triple("\ud83d\udd04 En cours", orange, orange)
            }
        }

        // Unknown or null statut values reach else and show the cancelled label in rouge; every
        // branch gives text and indicator the same color.
        return when (tx.statut) {
            "completed", "validated"      -> Triple("\u2705 Valid\u00e9e", vert, vert)
            "pending_api_failed",
            "pending_manual" -> Triple("\u26a0\ufe0f Contacter support", orangeAErreur, orangeAErreur)
            "expired"     -> Triple("\u274c Expir\u00e9e", rouge, rouge)
            "failed"      -> Triple("\u274c \u00c9chec", rouge, rouge)
            "pending"     -> Triple("\u23f3 En attente", orange, orange)
            "processing"  -> Triple("\ud83d\udd04 En cours", orange, orange)
            else          -> Triple("\u274c Annul\u00e9e", rouge, rouge)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tx = transactions[position]

        // Any type other than depot is labelled as a withdrawal.
        holder.tvType.text = if (tx.type == "depot") "\ud83d\udcb0 D\u00e9p\u00f4t" else "\ud83d\udcb8 Retrait"

        // montantReel wins when not null, and toLong drops any fraction, so an amount of 2500.9
        // would read 2500 FCFA.
        holder.tvMontant.text = "${(tx.montantReel ?: tx.montant).toLong()} FCFA"

        holder.tvPlatform.text = tx.platform.uppercase()

        // ── Statut compact ──────────────────────────────────────────────
        val (texte, couleur, indicateur) = statutAffiche(tx)
        holder.tvStatut.text = texte
        holder.tvStatut.setTextColor(couleur)
        holder.viewIndicateur.setBackgroundColor(indicateur)

        // The pattern has no year, and timestamp is read as epoch milliseconds.
        val sdf = SimpleDateFormat("dd/MM HH:mm", Locale.getDefault())
        holder.tvDate.text = sdf.format(Date(tx.timestamp))

        // Reset on each bind so a recycled row reports its current transaction; without onClick a
        // tap does nothing.
        holder.itemView.setOnClickListener { onClick?.invoke(tx) }
    }

    override fun getItemCount() = transactions.size

    fun updateData(newTransactions: List<Transaction>) {
        transactions = newTransactions
        // Makes RecyclerView re-read the count and rebind every row, since no per-item changes are
        // computed.
        notifyDataSetChanged()
    }
}
