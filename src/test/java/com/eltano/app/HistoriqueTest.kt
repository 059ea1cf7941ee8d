/*
 * Checks the history tab on transactions seeded with midi and transaction. Each transaction is
 * dated noon UTC on day jour of one month and is worth jour × 1000 FCFA, so the amount alone tells
 * which row is which. montants scrolls each row into view and reads its amount from top to bottom,
 * and choisir selects a spinner entry by its label. The tests cover paging, the type and status
 * buttons, the platform and operator spinners, and the date range picker.
 */
package com.eltano.app

import android.view.View
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.Timestamp
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.google.android.material.R as M

class HistoriqueTest : AppTestBase() {
    /**
     * Epoch millis of noon UTC on day jour; the picker test types days formatted from these same
     * values.
     */
    private fun midi(jour: Int) = LocalDate.of(2025, 3, jour).atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli()

    /** A transaction on that day of March 2025 (UTC noon) worth jour × 1000 FCFA. */
    private fun transaction(uid: String, jour: Int, type: String = "depot", statut: String = "validated", platform: String = "1xbet", operateur: String = "orange") =
        db.collection("transactions").document("t$jour-$uid").set(mapOf("userId" to uid, "type" to type, "platform" to platform,
            "gameUserId" to "4242", "montant" to jour * 1000.0, "statut" to statut, "operateur" to operateur, "telephone" to "70112233",
            "timestamp" to Timestamp(Date(midi(jour)))))

    private fun ouvrirHistorique(): RecyclerView {
        lancer()
        clic(R.id.historiqueFragment)
        attendre(1)
        assertEquals(R.id.historiqueFragment, destination)
        return vue(R.id.rvHistorique)
    }

    /** The amounts of the page's rows, top to bottom, each scrolled into view. */
    private fun montants(): List<Int> {
        val rv = vue<RecyclerView>(R.id.rvHistorique)
        // A hidden list counts as no rows, as when the empty text shows.
        if (rv.visibility != View.VISIBLE) return emptyList()
        return (0 until rv.adapter!!.itemCount).map {
            rv.scrollToPosition(it)
            attendre(1)
            // The amount text ends in " FCFA"; stripping it leaves an integer, e.g. "12000 FCFA"
            // gives 12000.
            texte(R.id.tvMontant, rv.findViewHolderForAdapterPosition(it)!!.itemView).removeSuffix(" FCFA").toInt()
        }
    }


    private fun choisir(spinner: Int, libelle: String) {
        val s = vue<Spinner>(spinner)
        // Throws if no entry has that label.
        s.setSelection((0 until s.count).first { s.getItemAtPosition(it) == libelle })
        attendre(1)
        attendre(1)
    }

    @Test
    fun transactionsDeLUtilisateurParPagesDeDix() {
        val uid = utilisateur("70000111")
        (1..12).forEach { transaction(uid, it) }
        transaction("quelqu-un-d-autre", 13)
        ouvrirHistorique()

        assertEquals("Page 1 / 2", texte(R.id.tvPageInfo))
        // Pages hold ten rows, newest first: page 1 holds days 12 down to 3, and page 2 holds days
        // 2 and 1.
        assertEquals((12 downTo 3).map { it * 1000 }, montants())
        assertFalse(vue<View>(R.id.btnPrev).isEnabled)
        clic(R.id.btnNext)
        assertEquals("Page 2 / 2", texte(R.id.tvPageInfo))
        assertEquals(listOf(2000, 1000), montants())
        assertFalse(vue<View>(R.id.btnNext).isEnabled)
        clic(R.id.btnPrev)
        assertEquals("Page 1 / 2", texte(R.id.tvPageInfo))
        assertEquals(12000, montants().first())
        // A filter starts again from the first page.
        clic(R.id.btnNext)
        // Changing the filter from page 2 brings back page 1, still of two pages since all twelve
        // are deposits.
        clic(R.id.btnDepots)
        assertEquals("Page 1 / 2", texte(R.id.tvPageInfo))
        assertEquals(12000, montants().first())
    }

    @Test
    fun typeStatutPlateformeEtOperateurFiltrent() {
        val uid = utilisateur("70000112")
        transaction(uid, 1)
        transaction(uid, 2, type = "retrait")
        transaction(uid, 3, statut = "pending", platform = "melbet", operateur = "moov")
        transaction(uid, 4, type = "retrait", statut = "pending", platform = "melbet")
        transaction(uid, 5, platform = "melbet", operateur = "moov")
        transaction(uid, 6, statut = "expired")
        ouvrirHistorique()
        // A Moov withdrawal on Melbet, recorded and validated as the withdrawal screen has it done (today: the newest).
        activity.lifecycleScope.launch { repository.creerTransactionRetrait(uid, 7000.0, "melbet", "4242", "X7K2", "70112233", "MOOV_MONEY_BF") }
        attendre()

        clic(R.id.btnDepots)
        // Deposits only gives days 6, 5, 3 and 1; day 6 is expired and still listed.
        assertEquals(listOf(6000, 5000, 3000, 1000), montants())
        clic(R.id.btnEnAttente)
        // Pending combined with the deposit type leaves day 3, since day 4 is a withdrawal.
        assertEquals(listOf(3000), montants())
        clic(R.id.btnTous)
        // btnTous clears both type and status, so all seven rows show.
        assertEquals(7, montants().size)
        clic(R.id.btnValides)
        // Validated rows of any type: the new withdrawal and days 5, 2 and 1.
        assertEquals(listOf(7000, 5000, 2000, 1000), montants())
        clic(R.id.btnTous)

        choisir(R.id.spinnerPlatform, "Melbet")
        // The platform filter keeps the withdrawal and days 5, 4 and 3.
        assertEquals(listOf(7000, 5000, 4000, 3000), montants())
        choisir(R.id.spinnerOperateur, "Moov Money")
        // Adding the operator filter drops day 4, which uses the default operator.
        assertEquals(listOf(7000, 5000, 3000), montants())
        clic(R.id.btnRetraits)
        assertEquals(listOf(7000), montants())
        assertEquals("Page 1 / 1", texte(R.id.tvPageInfo))
        choisir(R.id.spinnerPlatform, "1xBet")
        assertEquals(View.VISIBLE, vue<View>(R.id.tvVide).visibility)
        choisir(R.id.spinnerPlatform, "Melbet")
        choisir(R.id.spinnerOperateur, "Tous les opérateurs")
        // With operators reset, the withdrawal filter keeps only the two withdrawals on that
        // platform.
        assertEquals(listOf(7000, 4000), montants())
    }

    @Test
    fun laPeriodeFiltreJusquAuDernierJourInclus() {
        val uid = utilisateur("70000113")
        (1..6).forEach { transaction(uid, it) }
        ouvrirHistorique()

        clic(R.id.btnDateRange)
        val picker = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            .primaryNavigationFragment!!.childFragmentManager.findFragmentByTag("periode") as DialogFragment
        val fenetre = picker.dialog!!.window!!.decorView
        // Typed in the device's short date format, as the picker's text mode reads it.
        clic(M.id.mtrl_picker_header_toggle, fenetre)
        // Uses the localized short pattern with spaces removed and set to UTC, so the typed text
        // names the same day as the stored noon.
        val format = SimpleDateFormat((DateFormat.getDateInstance(DateFormat.SHORT) as SimpleDateFormat).toLocalizedPattern().replace(Regex("\\s+"), ""))
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
        vue<TextInputLayout>(M.id.mtrl_picker_text_input_range_start, fenetre).editText!!.setText(format.format(Date(midi(2))))
        vue<TextInputLayout>(M.id.mtrl_picker_text_input_range_end, fenetre).editText!!.setText(format.format(Date(midi(4))))
        clic(M.id.confirm_button, fenetre)
        attendre(1)

        // Days 2 to 4 are kept, and day 4's noon row shows, so the end day is inclusive.
        assertEquals(listOf(4000, 3000, 2000), montants())
        assertEquals("02/03/2025 - 04/03/2025", texte(R.id.tvDateRangeInfo))
        assertTrue(vue<View>(R.id.btnResetDate).isShown)
        clic(R.id.btnResetDate)
        // Reset brings back all six rows and hides its own button.
        assertEquals(6, montants().size)
        assertEquals("Toutes les dates", texte(R.id.tvDateRangeInfo))
        assertEquals(View.GONE, vue<View>(R.id.btnResetDate).visibility)
    }
}
