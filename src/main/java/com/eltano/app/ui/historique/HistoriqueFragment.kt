/*
 * Shows the signed-in user's transactions in pages of ten and lets the user narrow them. Each
 * filter button or spinner goes through filtrer, which applies the change, returns to the first
 * page and calls charger. charger shows the chosen date range, cancels any load still running and
 * asks the repository for one page at offset page × 10 with every filter. It then fills the list,
 * the empty text and the page controls. The binding exists only between onCreateView and
 * onDestroyView, so each coroutine checks it again after suspending.
 */
package com.eltano.app.ui.historique

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.datepicker.MaterialDatePicker
import com.eltano.app.data.model.Transaction
import com.eltano.app.data.repository.FirebaseRepository
import com.eltano.app.databinding.FragmentHistoriqueBinding
import com.eltano.app.ui.home.TransactionAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The signed-in user's transactions, newest first, a page at a time, filtered by type, status,
 * platform, operator and date range.
 */
class HistoriqueFragment : Fragment() {

    private var _binding: FragmentHistoriqueBinding? = null
    /**
     * Throws if read outside the view's lifetime; coroutine code checks _binding first.
     */
    private val binding get() = _binding!!

    private val repository = FirebaseRepository()
    private lateinit var adapter: TransactionAdapter
    /**
     * The load in flight; each charger call cancels and replaces it.
     */
    private var chargement: Job? = null

    private val taillePage = 10
    /**
     * Zero-based page index: page 2 asks for rows from offset 20.
     */
    private var page = 0
    /**
     * Each filter is null for "all" and is passed to the query as it is.
     */
    private var type: String? = null
    private var statut: String? = null
    private var platform: String? = null
    private var operateur: String? = null
    private var dateDebut: Long? = null
    private var dateFin: Long? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHistoriqueBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = TransactionAdapter(emptyList()) { tx -> afficherDetails(tx) }
        binding.rvHistorique.layoutManager = LinearLayoutManager(context)
        binding.rvHistorique.adapter = adapter

        // Tous clears type and status only; the platform, operator and date filters stay.
        binding.btnTous.setOnClickListener { filtrer { type = null; statut = null } }
        // Type and status are separate filters: choosing Dépôts keeps a status already chosen.
        binding.btnDepots.setOnClickListener { filtrer { type = "depot" } }
        binding.btnRetraits.setOnClickListener { filtrer { type = "retrait" } }
        binding.btnEnAttente.setOnClickListener { filtrer { statut = "pending" } }
        binding.btnValides.setOnClickListener { filtrer { statut = "validated" } }
        binding.btnDateRange.setOnClickListener { choisirDates() }
        binding.btnResetDate.setOnClickListener { filtrer { dateDebut = null; dateFin = null } }
        // Previous and next move the page without resetting it; the enabled states set in charger
        // keep page between 0 and pages − 1.
        binding.btnPrev.setOnClickListener { page--; charger() }
        binding.btnNext.setOnClickListener { page++; charger() }

        setupSpinner(binding.spinnerOperateur, listOf("Orange Money" to "orange", "Moov Money" to "moov"), "Tous les opérateurs") { operateur = it }
        lifecycleScope.launch {
            // A failed platform read leaves only the "all" entry.
            val platforms = repository.getPlatforms().getOrNull().orEmpty()
            if (_binding == null) return@launch
            setupSpinner(binding.spinnerPlatform, platforms.map { it.nom to it.id }, "Toutes les plateformes") { platform = it }
        }
        charger()
    }

    /** The first entry is "all"; choosing another entry filters by its value. */
    private fun setupSpinner(spinner: Spinner, choix: List<Pair<String, String>>, tous: String, appliquer: (String?) -> Unit) {
        // Entry 0 is the "all" label, so entry n maps to choix[n − 1].
        spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, listOf(tous) + choix.map { it.first })
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // actuel starts null, the value of the "all" entry, so a selection of entry 0 reloads
            // nothing and only a real change does.
            private var actuel: String? = null
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 gives getOrNull(-1), which is null and means no filter.
                val valeur = choix.getOrNull(position - 1)?.second
                if (valeur != actuel) { actuel = valeur; filtrer { appliquer(valeur) } }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun filtrer(changement: () -> Unit) {
        changement()
        // Any filter change returns to the first page, since the old page index may lie beyond the
        // new result count.
        page = 0
        charger()
    }

    private fun choisirDates() {
        val picker = MaterialDatePicker.Builder.dateRangePicker().setTitleText("Période").build()
        picker.addOnPositiveButtonClickListener { selection ->
            // The picker gives UTC midnights: the range ends on the last millisecond of its last day.
            filtrer { dateDebut = selection.first; dateFin = selection.second?.plus(86_399_999) }
        }
        picker.show(childFragmentManager, "periode")
    }

    private fun charger() {
        // Without a signed-in user nothing is loaded and the screen keeps its state.
        val uid = repository.currentUserId() ?: return
        // The range is formatted in UTC, like the midnights the picker returns, so the days shown
        // are the ones chosen in any device time zone.
        val format = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
        binding.tvDateRangeInfo.text = if (dateDebut != null && dateFin != null)
            "${format.format(Date(dateDebut!!))} - ${format.format(Date(dateFin!!))}" else "Toutes les dates"
        binding.btnResetDate.visibility = if (dateDebut != null) View.VISIBLE else View.GONE
        binding.progressBar.visibility = View.VISIBLE

        // Cancelling the previous load keeps a slower earlier answer from overwriting the page now
        // asked for.
        chargement?.cancel()
        chargement = lifecycleScope.launch {
            val result = repository.getTransactionsFiltered(uid, type, statut, platform, operateur, dateDebut, dateFin, taillePage, page * taillePage)
            if (_binding == null) return@launch
            binding.progressBar.visibility = View.GONE
            // On failure the error goes into the empty text, and the list is shown empty with a
            // total of 0.
            val (transactions, total) = result.getOrElse { e ->
                binding.tvVide.text = "❌ Erreur chargement : ${e.message}"
                Pair(emptyList<Transaction>(), 0)
            }
            adapter.updateData(transactions)
            binding.tvVide.visibility = if (transactions.isEmpty()) View.VISIBLE else View.GONE
            binding.rvHistorique.visibility = if (transactions.isEmpty()) View.GONE else View.VISIBLE
            // Ceiling division with at least one page: 25 rows give (25 + 9) / 10 = 3 pages, and 0
            // rows give 1.
            val pages = maxOf(1, (total + taillePage - 1) / taillePage)
            binding.tvPageInfo.text = "Page ${page + 1} / $pages"
            binding.btnPrev.isEnabled = page > 0
            binding.btnNext.isEnabled = page + 1 < pages
        }
    }

    private fun afficherDetails(tx: Transaction) {
        // The timestamp is shown in the device's time zone, unlike the UTC date range.
        val date = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(Date(tx.timestamp))
        // Any type other than "depot" is titled as a withdrawal.
        AlertDialog.Builder(requireContext())
            .setTitle(if (tx.type == "depot") "Dépôt" else "Retrait")
            .setMessage("${tx.platform.uppercase()} - ID ${tx.gameUserId}\n${tx.montant.toLong()} FCFA\n${tx.operateur} ${tx.telephone}\n$date\nRéf. ${tx.id}")
            .setPositiveButton("Fermer", null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
