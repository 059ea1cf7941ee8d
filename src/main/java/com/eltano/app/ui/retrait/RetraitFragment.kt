/*
 * Runs a two-step withdrawal screen: a grid of platforms that have withdrawals enabled, then a
 * form for the chosen platform with operator, phone number, game account, amount and code. Two
 * repository listeners keep both steps in sync with the app config and the platform list,
 * including the global switch, the enabled operators, the limits and the removal of the selected
 * platform. Submitting runs local checks, then account verification for anonymous users, then a
 * balance check, and then creates a withdrawal transaction. A dialog then follows that
 * transaction's Firestore document. The selected platform, operator and account are shared across
 * these steps, and the progress bar's visibility also serves as the "withdrawal under way" flag.
 */
package com.eltano.app.ui.retrait

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.eltano.app.data.model.AppConfig
import com.eltano.app.data.model.GameAccount
import com.eltano.app.data.model.Platform
import com.eltano.app.data.repository.FirebaseRepository
import com.eltano.app.data.repository.FunctionsRepository
import com.eltano.app.databinding.FragmentRetraitBinding
import kotlinx.coroutines.launch

class RetraitFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. Callbacks that may run after the view is
     * gone check _binding for null first, because the binding getter throws once it is null.
     */
    private var _binding: FragmentRetraitBinding? = null
    private val binding get() = _binding!!

    private val repository = FirebaseRepository()
    private val functionsRepository = FunctionsRepository()

    /**
     * Holds only platforms with retraitActif set, and is replaced by each platforms snapshot.
     */
    private var platforms: List<Platform> = emptyList()
    /**
     * Null while the platform grid is shown. afficherEtapePlateforme clears it, and a grid click
     * sets it before the form opens.
     */
    private var selectedPlatform: Platform? = null
    /**
     * Holds only the accounts of the platform whose load last completed. The spinner positions
     * index into this list.
     */
    private var comptes: List<GameAccount> = emptyList()
    private var selectedCompte: GameAccount? = null
    /**
     * Stays null until the first config snapshot. Until then, setupOperateurs treats both
     * operators as enabled.
     */
    private var appConfig: AppConfig? = null
    /**
     * Replaced by the first enabled operator whenever setupOperateurs finds this one unavailable.
     */
    private var selectedOperateur: String = "orange" // "orange" | "moov"
    /**
     * Passed as the mobile id to getSoldeSimV2 for every balance check.
     */
    private val MOBILE_ID_DEFAULT = "MOBILE_ID_1"
    /**
     * Kept so onDestroyView can dismiss it if it is still open.
     */
    private var statutRetraitDialog: AlertDialog? = null

    /**
     * All three are removed in onDestroyView. The status listener is also removed when its dialog
     * is dismissed.
     */
    private var configListener: ListenerRegistration? = null
    private var platformsListener: ListenerRegistration? = null
    private var statutRetraitListener: ListenerRegistration? = null

    // ── LISTES DE VALIDATION DES NUMÉROS ──────────────────────────
    private val orangePrefixes = listOf(
        "05","06","07",
        "44","54","55","56","57","64","65","66","67","74","75","76","77"
    )
    /**
     * Each operator is matched by a two-digit prefix. No prefix appears in both lists, so a number
     * matches at most one operator.
     */
    private val moovPrefixes = listOf(
        "01","02","03",
        "50","51","52","53","60","61","62","63","70","71","72","73"
    )

    /**
     * Returns true only when a signed-in user is anonymous. With no user at all, the null-safe
     * comparison gives false. The check is re-run at each use, so it reflects the current user.
     */
    private fun isGuest(): Boolean {
        val user = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser
        return user?.isAnonymous == true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRetraitBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The data listeners are registered before the click and text handlers, and the form stays
     * hidden until a platform is picked.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chargerDonnees()
        setupListeners()
        setupValidationNumero()
    }

    private fun setupListeners() {
        // Returning to the grid clears the selection but leaves the form's fields filled.
        binding.btnRetour.setOnClickListener { afficherEtapePlateforme() }
        binding.btnRetirer.setOnClickListener { validerRetrait() }
        binding.btnAjouterCompteRetrait.setOnClickListener {
            // With no platform selected the id is null, and the dialog then preselects its first
            // entry.
            afficherDialogAjouterCompte(selectedPlatform?.id)
        }
    }

    // ── VALIDATION TEMPS RÉEL DU NUMÉRO MOBILE MONEY ──────────────
    private fun setupValidationNumero() {
        // Every edit re-runs the operator check, so the field's error and stroke follow the text
        // as it is typed.
        binding.etTelephone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                validerNumeroOperateur()
            }
        })
    }

    /**
     * Non-digits are stripped first. An 8-digit number must start with 0, 4, 5, 6 or 7. An 11-digit
     * number only needs the 226 country code, and its next digits are checked later by
     * correspondOperateur.
     */
    private fun isValidBurkinabeNumber(numero: String): Boolean {
        val clean = numero.replace(Regex("[^0-9]"), "")
        return when {
            clean.length == 8 && clean[0] in listOf('0','4','5','6','7') -> true
            clean.length == 11 && clean.startsWith("226") -> true
            else -> false
        }
    }

    private var numeroValide = false

    /**
     * Picks the two digits that identify the operator: the first two of an 8-digit number, or
     * digits 4 and 5 after a 226 prefix. For example, "22605123456" gives "05", which is in the
     * orange list. Any other length, or an unknown operator id, gives false.
     */
    private fun correspondOperateur(numero: String, operateur: String): Boolean {
        val clean = numero.replace(Regex("[^0-9]"), "")
        val slice = when {
            clean.length == 8 -> clean.substring(0, 2)
            clean.length == 11 && clean.startsWith("226") -> clean.substring(3, 5)
            else -> return false
        }
        return when (operateur) {
            "orange" -> orangePrefixes.contains(slice)
            "moov"   -> moovPrefixes.contains(slice)
            else     -> false
        }
    }

    /**
     * Returns true only when the number passes both the format check and the operator check, and
     * updates the field's error text and stroke color for each outcome. Called from the text
     * watcher, from the operator cards, when the form opens, and on submit.
     */
    private fun validerNumeroOperateur(): Boolean {
        // Guards calls that arrive after the view is destroyed.
        if (_binding == null) return false
        val numero = binding.etTelephone.text.toString().trim()

        // The length is measured on the trimmed raw text, spaces included. Under 8 characters, the
        // field is reset to its neutral stroke rather than flagged, so a number still being typed
        // shows no error.
        if (numero.length < 8) {
            binding.tilTelephone.error = null
            binding.tilTelephone.isErrorEnabled = false
            binding.tilTelephone.setBoxStrokeColorStateList(
                androidx.core.content.ContextCompat.getColorStateList(requireContext(), com.eltano.app.R.color.input_stroke_color)!!
            )
            numeroValide = false
            return false
        }

        // The format passes but the prefix may still fail. For example, "40123456" passes here but
        // then fails the operator check, since no list holds "40".
        if (!isValidBurkinabeNumber(numero)) {
            binding.tilTelephone.isErrorEnabled = true
            binding.tilTelephone.error = "Numéro invalide"
            binding.tilTelephone.setBoxStrokeColor(android.graphics.Color.parseColor("#F44336"))
            numeroValide = false
            return false
        }

        if (!correspondOperateur(numero, selectedOperateur)) {
            // Any operator other than "orange" is named Moov in the message.
            val nomOp = if (selectedOperateur == "orange") "Orange" else "Moov"
            binding.tilTelephone.isErrorEnabled = true
            binding.tilTelephone.error = "Ce numéro n'est pas un numéro $nomOp Money"
            binding.tilTelephone.setBoxStrokeColor(android.graphics.Color.parseColor("#F44336"))
            numeroValide = false
            return false
        }

        // Clearing the error and enabling the error slot are done in opposite orders in the two
        // success and failure paths, so the helper text is fully hidden here.
        binding.tilTelephone.error = null
        binding.tilTelephone.isErrorEnabled = false
        binding.tilTelephone.setBoxStrokeColor(android.graphics.Color.parseColor("#4CAF50"))
        numeroValide = true
        return true
    }

    private fun chargerDonnees() {
        // 1. CHARGER LA CONFIG
        configListener = repository.listenAppConfig(
            onSuccess = { config ->
                appConfig = config
                if (_binding != null) {
                    // When the global switch is off, the button stays disabled until a later
                    // snapshot turns it back on.
                    if (!config.retraitGlobal) {
                        binding.tvStatut.text = "⚠️ Les retraits sont temporairement indisponibles"
                        binding.btnRetirer.isEnabled = false
                    } else {
                        // This runs before setupOperateurs, so a config with no enabled operator
                        // still ends with the button disabled. A withdrawal under way keeps it
                        // disabled.
                        binding.btnRetirer.isEnabled = binding.progressBar.visibility != View.VISIBLE
                    }
                    // While the grid is shown, the operators are rebuilt only when the form next
                    // opens, since afficherEtapeFormulaire calls setupOperateurs.
                    if (binding.layoutEtapeFormulaire.visibility == View.VISIBLE) {
                        setupOperateurs()
                    }
                }
            },
            onError = { e -> Log.e("RETRAIT", "Erreur config: ${e.message}") }
        )

        // Each snapshot rebuilds the grid's adapter from scratch with the filtered list.
        platformsListener = repository.listenPlatforms(
            onSuccess = { all ->
                if (_binding == null) return@listenPlatforms
                platforms = all.filter { it.retraitActif }

                if (platforms.isEmpty()) {
                    // Shown when no platform has withdrawals enabled, including when every
                    // platform was filtered out.
                    binding.tvAucunePlateforme.visibility = View.VISIBLE
                    binding.recyclerPlateformes.visibility = View.GONE
                } else {
                    binding.tvAucunePlateforme.visibility = View.GONE
                    binding.recyclerPlateformes.visibility = View.VISIBLE
                    binding.recyclerPlateformes.layoutManager = GridLayoutManager(context, 2)
                    // A click stores the platform before opening the form, because
                    // afficherEtapeFormulaire reads selectedPlatform and returns early when it is
                    // null.
                    binding.recyclerPlateformes.adapter = PlateformeAdapter(platforms) { platform ->
                        selectedPlatform = platform
                        afficherEtapeFormulaire()
                    }
                }

                // Si la plateforme choisie n'est plus disponible, revenir a la liste
                if (selectedPlatform != null) {
                    // If the platform being filled in drops out of the active list, the form
                    // closes back to the grid. Otherwise its new limits apply at once.
                    val updatedPf = platforms.find { it.id == selectedPlatform!!.id }
                    if (updatedPf == null) {
                        Toast.makeText(context, "⚠️ Plateforme indisponible", Toast.LENGTH_SHORT).show()
                        afficherEtapePlateforme()
                    } else {
                        selectedPlatform = updatedPf
                        // Both limit labels are refreshed, and validerRetrait reads the updated
                        // min and max on its next submit.
                        binding.tvLimites.text = "Min: ${updatedPf.retraitMin} FCFA | Max: ${updatedPf.retraitMax} FCFA"
                        binding.tvLimitesPlateforme.text = binding.tvLimites.text
                    }
                }
            },
            onError = { e -> Log.e("RETRAIT", "Erreur platforms: ${e.message}") }
        )
    }

    /**
     * Clearing the selection also makes any account load still running for the old platform drop
     * its result, and stops the platform listener from updating the form.
     */
    private fun afficherEtapePlateforme() {
        binding.layoutEtapePlateforme.visibility = View.VISIBLE
        binding.layoutEtapeFormulaire.visibility = View.GONE
        selectedPlatform = null
    }

    /**
     * Fills the header, logo, address and limits, then sets up the operators before validating the
     * number, so that the check uses the operator that was just resolved. Accounts load
     * asynchronously and may appear after the form is visible.
     */
    private fun afficherEtapeFormulaire() {
        val pf = selectedPlatform ?: return
        binding.tvPlateformeChoisie.text = pf.nom
        binding.tvNomPlateformeCard.text = pf.nom
        binding.tvLimites.text = "Min: ${pf.retraitMin} FCFA | Max: ${pf.retraitMax} FCFA"
        binding.tvLimitesPlateforme.text = "Min: ${pf.retraitMin} FCFA | Max: ${pf.retraitMax} FCFA"

        // Charger le logo correspondant
        val cleanNom = pf.nom.lowercase().trim()
        // Known platform names map to a shared drawable name. Any other name falls back to the
        // platform id as the drawable name.
        val logoName = when (cleanNom) {
            "1xbet"      -> "xbet"
            "betwinner"  -> "betwinner"
            "linebet"    -> "linebet"
            "melbet"     -> "melbet"
            "xbet"       -> "xbet"
            else -> pf.id 
        }
        // getIdentifier returns 0 when no drawable has that name, and the placeholder is then
        // used.
        val resId = resources.getIdentifier(logoName, "drawable", requireContext().packageName)
        binding.imgPlateforme.setImageResource(if (resId != 0) resId else com.eltano.app.R.drawable.ic_platform_placeholder)

        // A null or blank address shows the information text instead.
        binding.tvAdresseRetrait.text = pf.adresseRetrait
            ?.takeIf { it.isNotBlank() }
            ?: "ℹ️ Adresse de retrait non configurée pour cette plateforme"

        setupOperateurs()
        chargerComptes(pf.id)
        validerNumeroOperateur()
        binding.layoutEtapePlateforme.visibility = View.GONE
        binding.layoutEtapeFormulaire.visibility = View.VISIBLE
    }

    /**
     * Builds the enabled operators as (label, id) pairs. For example, with orangeMoneyActif false
     * and moovMoneyActif true, the list is just Moov, "orange" is replaced by "moov", and the grid
     * gets one column.
     */
    private fun setupOperateurs() {
        val operateurs = mutableListOf<Pair<String, String>>() // (Nom, ID)
        if (appConfig?.orangeMoneyActif ?: true) operateurs.add("Orange Money" to "orange")
        if (appConfig?.moovMoneyActif ?: true) operateurs.add("Moov Money" to "moov")

        // The withdraw button is re-enabled only by the config listener, which runs its enable
        // logic before calling this method.
        if (operateurs.isEmpty()) {
            binding.tvStatut.text = "⚠️ Aucun moyen de paiement disponible"
            binding.btnRetirer.isEnabled = false
            binding.rvOperateurs.visibility = View.GONE
            return
        }
        
        binding.rvOperateurs.visibility = View.VISIBLE
        // Si l'operateur choisi n'est plus dispo, on prend le premier
        if (selectedOperateur.isEmpty() || operateurs.none { it.second == selectedOperateur }) {
            selectedOperateur = operateurs[0].second
        }

        // The span count equals the number of operators, so all cards sit on one row.
        binding.rvOperateurs.layoutManager = GridLayoutManager(context, operateurs.size)
        // The adapter also sets selectedOperateur itself before this callback runs.
        binding.rvOperateurs.adapter = OperateurAdapter(operateurs) { opId ->
            selectedOperateur = opId
        }
    }

    /**
     * Declared inner so that a click can write the fragment's selectedOperateur and read its
     * progress bar.
     */
    inner class OperateurAdapter(
        private val operateurs: List<Pair<String, String>>,
        private val onClick: (String) -> Unit
    ) : RecyclerView.Adapter<OperateurAdapter.VH>() {

        // Mettre en evidence l'operateur deja choisi
        private var selectedPos = operateurs.indexOfFirst { it.second == selectedOperateur }.coerceAtLeast(0)

        /**
         * Holds the card's logo, label and selection border.
         */
        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val img: ImageView = view.findViewById(com.eltano.app.R.id.imgOperateur)
            val tvNom: TextView = view.findViewById(com.eltano.app.R.id.tvNomOperateur)
            val border: View = view.findViewById(com.eltano.app.R.id.selectionBorder)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context)
                .inflate(com.eltano.app.R.layout.item_operateur_card, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val (name, id) = operateurs[position]
            holder.tvNom.text = name
            
            // Operator ids map to their logo drawables. Any other id is used as the drawable name
            // and falls back to the placeholder.
            val logoName = when (id) {
                "orange" -> "orange_money"
                "moov" -> "moov_money"
                else -> id
            }
            val resId = holder.itemView.context.resources.getIdentifier(logoName, "drawable", holder.itemView.context.packageName)
            holder.img.setImageResource(if (resId != 0) resId else com.eltano.app.R.drawable.ic_platform_placeholder)
            
            // The selected card shows its border at full opacity. The other cards are dimmed.
            holder.border.visibility = if (position == selectedPos) View.VISIBLE else View.GONE
            holder.itemView.alpha = if (position == selectedPos) 1f else 0.6f

            // A click updates the highlight and the chosen operator, then redraws all cards, so
            // the previous selection loses its border.
            holder.itemView.setOnClickListener {
                // A withdrawal under way keeps the operator its number and balance were checked for.
                if (binding.progressBar.visibility == View.VISIBLE) return@setOnClickListener
                selectedPos = position
                selectedOperateur = id
                notifyDataSetChanged()
                onClick(id)
                // Re-valider si l'operateur change
                validerNumeroOperateur()
            }
        }

        override fun getItemCount() = operateurs.size
    }

    /**
     * compteAChoisir names an account id to preselect after loading. When it is null or not found,
     * the first account is used.
     */
    private fun chargerComptes(platformId: String, compteAChoisir: String? = null) {
        // Guests have no saved accounts. They type an account id, which validerRetrait verifies
        // through the functions repository.
        if (isGuest()) {
            // Mode invité : masquer le spinner, afficher le champ texte
            binding.tilCompte.visibility = View.GONE
            binding.btnAjouterCompteRetrait.visibility = View.GONE
            binding.tilCompteInvite.visibility = View.VISIBLE
            binding.etCompteInvite.setText("")
            selectedCompte = null
            comptes = emptyList()
            return
        }

        binding.tilCompteInvite.visibility = View.GONE
        // Without a current user id, the account list is left as it was.
        val uid = repository.currentUserId() ?: return
        lifecycleScope.launch {
            // Fetches all of the user's accounts, then keeps only those for this platform.
            val result = repository.getComptesJeu(uid)
            if (result.isSuccess) {
                if (_binding == null) return@launch
                // A load for a platform left meanwhile may finish after the current one's.
                if (selectedPlatform?.id != platformId) return@launch
                comptes = result.getOrThrow().filter { it.platform == platformId }
                // With no account for this platform, the spinner is hidden and the add button is
                // shown. selectedCompte is cleared, so submitting asks for an account.
                if (comptes.isEmpty()) {
                    selectedCompte = null
                    binding.tilCompte.visibility = View.GONE
                    binding.btnAjouterCompteRetrait.visibility = View.VISIBLE
                } else {
                    binding.tilCompte.visibility = View.VISIBLE
                    binding.btnAjouterCompteRetrait.visibility = View.GONE

                    // On n'affiche que l'ID du compte dans le dropdown
                    val items = comptes.map { it.userId }
                    val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, items)
                    binding.spinnerCompte.setAdapter(adapter)
                    // compteAChoisir, or else the first account, is preselected, so selectedCompte
                    // is non-null whenever the list is not empty.
                    val choix = items.indexOf(compteAChoisir).coerceAtLeast(0)
                    binding.spinnerCompte.setText(items[choix], false)
                    selectedCompte = comptes[choix]

                    // Positions match comptes, because the items were built from comptes in the
                    // same order.
                    binding.spinnerCompte.setOnItemClickListener { _, _, position, _ ->
                        selectedCompte = if (comptes.isNotEmpty()) comptes[position] else null
                    }
                }
            } else {
                // On failure, the error is only logged and the form keeps whatever account list it
                // had.
                Log.e("RETRAIT_COMPTES", "Erreur chargement comptes: ${result.exceptionOrNull()?.message}", result.exceptionOrNull())
            }
        }
    }

    /**
     * The dialog offers a fixed list of platforms, independent of the Firestore platform list, and
     * adds an account only after the server has verified it.
     */
    private fun afficherDialogAjouterCompte(platformPreselectionnee: String? = null) {
        val view = LayoutInflater.from(context).inflate(com.eltano.app.R.layout.dialog_ajouter_compte, null)
        val rvPlateformes = view.findViewById<RecyclerView>(com.eltano.app.R.id.rvPlateformes)
        val etUserId = view.findViewById<com.google.android.material.textfield.TextInputEditText>(com.eltano.app.R.id.etUserId)
        val etNom = view.findViewById<com.google.android.material.textfield.TextInputEditText>(com.eltano.app.R.id.etNom)

        // Each entry is (id saved with the account, drawable name, label).
        val plateformes = listOf(
            Triple("1xbet", "xbet", "XBet"),
            Triple("betwinner", "betwinner", "BetWinner"),
            Triple("linebet", "linebet", "LineBet"),
            Triple("melbet", "melbet", "MelBet")
        )

        // Falls back to the first entry when the preselected id is null or not in the list.
        var selectedPlatformId = plateformes.find { it.first == platformPreselectionnee }?.first ?: plateformes[0].first

        rvPlateformes.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // getSelected reads the local variable on each bind, so the highlight follows later
        // clicks.
        rvPlateformes.adapter = PlatformSelectAdapter(plateformes, { selectedPlatformId }) { newId ->
            selectedPlatformId = newId
        }

        val dialog = AlertDialog.Builder(requireContext())
            .setView(view)
            .create()

        view.findViewById<View>(com.eltano.app.R.id.btnAnnuler).setOnClickListener { dialog.dismiss() }

        view.findViewById<View>(com.eltano.app.R.id.btnAjouter).setOnClickListener {
            val uid = etUserId.text.toString().trim()
            val nom = etNom.text.toString().trim()

            // Only the account id is required. A blank name can be replaced by the name the server
            // returns.
            if (uid.isBlank()) {
                Toast.makeText(context, "Entrez l'ID du compte", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Disabling the button blocks a second add. The server check closes the dialog on
            // success and enables the button again otherwise.
            it.isEnabled = false
            lifecycleScope.launch {
                verifierEtAjouterCompte(selectedPlatformId, uid, nom, dialog, view)
            }
        }

        dialog.show()
        // The width is 92% of the screen width, set after show() on the window that is now
        // displayed.
        dialog.window?.setLayout((resources.displayMetrics.widthPixels * 0.92).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Reads a map from the server. "success" must be the Boolean true, and a missing or
     * non-Boolean value counts as failure. On success, the dialog closes and the account is saved.
     * On rejection or error, the add button is enabled again for another try.
     */
    private suspend fun verifierEtAjouterCompte(
        platformId: String,
        userId: String,
        nom: String,
        dialog: AlertDialog,
        dialogView: View
    ) {
        Toast.makeText(context, "⏳ Vérification...", Toast.LENGTH_SHORT).show()

        functionsRepository.verifierCompteJeu(platformId, userId)
            .onSuccess { result ->
                val success = result["success"] as? Boolean ?: false
                if (success) {
                    // The server's name is preferred. For example, a missing "nom" keeps the typed
                    // name, and a blank "nom" also falls back to it through ifBlank.
                    val nomRetourne = result["nom"] as? String ?: nom
                    dialog.dismiss()
                    ajouterCompteEtRafraichir(platformId, userId,
                        nomRetourne.ifBlank { nom })
                } else {
                    // A missing message falls back to "ID invalide".
                    val message = result["message"] as? String ?: "ID invalide"
                    Toast.makeText(context, "❌ $message", Toast.LENGTH_LONG).show()
                    dialogView.findViewById<View>(com.eltano.app.R.id.btnAjouter).isEnabled = true
                }
            }
            .onFailure { e ->
                Toast.makeText(context, "❌ Erreur : ${e.message}", Toast.LENGTH_LONG).show()
                dialogView.findViewById<View>(com.eltano.app.R.id.btnAjouter).isEnabled = true
            }
    }

    private suspend fun ajouterCompteEtRafraichirJeu(
        platformId: String, userId: String, nom: String, uid: String
    ) {
        val compte = GameAccount(platform = platformId, userId = userId, nom = nom)
        repository.ajouterCompteJeu(uid, compte)
            .onSuccess {
                Toast.makeText(context, "Compte ajouté ✅", Toast.LENGTH_SHORT).show()
                selectedPlatform?.let { chargerComptes(it.id) }
            }
            .onFailure {
                Toast.makeText(context, "Erreur : ${it.message}", Toast.LENGTH_SHORT).show()
            }
    }

    /**
     * The form's account list reloads right away and again 600 ms later, with the new account
     * preselected. An account added for another platform is saved, but the form keeps its own
     * platform's accounts.
     */
    private fun ajouterCompteEtRafraichir(platform: String, userId: String, nom: String) {
        val uid = repository.currentUserId() ?: return
        lifecycleScope.launch {
            // Saved under the current user with the platform chosen in the dialog, which can
            // differ from the form's platform.
            val result = repository.ajouterCompteJeu(uid, GameAccount(platform = platform, userId = userId, nom = nom))
            result.fold(
                onSuccess = {
                    if (_binding == null) return@launch
                    Toast.makeText(requireContext(), "✅ Compte ajouté !", Toast.LENGTH_SHORT).show()
                    selectedPlatform?.let { chargerComptes(it.id, userId) } // Recharger la liste
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (_binding != null) {
                            selectedPlatform?.let { chargerComptes(it.id, userId) }
                            // This searches comptes as already loaded at that moment, not the
                            // result of the reload just launched. That reload preselects the id on
                            // its own through compteAChoisir.
                            comptes.find { it.userId == userId }?.let {
                                selectedCompte = it
                                binding.spinnerCompte.setText(userId, false)
                            }
                        }
                    }, 600)
                },
                onFailure = { e ->
                    if (_binding == null) return@fold
                    Toast.makeText(requireContext(), "Erreur : ${e.message}", Toast.LENGTH_LONG).show()
                }
            )
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast: platform, account id,
     * amount present, code, phone length, operator match, then amount value and limits. Guests
     * then go through server verification. Other users go straight to effectuerRetrait.
     */
    private fun validerRetrait() {
        val plateforme = selectedPlatform
        val uid        = repository.currentUserId() ?: return
        val montantStr = binding.etMontant.text.toString().trim()
        val code       = binding.etCode.text.toString().trim()
        // Only digits are kept. For example, "70 12 34 56" becomes "70123456".
        val telephone  = binding.etTelephone.text.toString().replace(Regex("[^0-9]"), "")

        if (plateforme == null) {
            Toast.makeText(context, "Choisissez une plateforme", Toast.LENGTH_SHORT).show()
            return
        }

        // gameUserId : ID invité ou ID du compte sélectionné
        val gameUserId = if (isGuest()) {
            binding.etCompteInvite.text.toString().trim()
        } else {
            selectedCompte?.userId ?: ""
        }

        when {
            gameUserId.isBlank() -> {
                val msg = if (isGuest()) "Entrez l'ID de votre compte de jeu" else "Ajoutez d'abord un compte de jeu"
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                return
            }
            montantStr.isBlank() -> {
                Toast.makeText(context, "Entrez un montant", Toast.LENGTH_SHORT).show()
                return
            }
            code.isBlank() -> {
                Toast.makeText(context, "Entrez le code de retrait", Toast.LENGTH_SHORT).show()
                return
            }
            // Only 8 digits pass here, so a 226-prefixed 11-digit number that the live field check
            // accepts is refused at this step.
            telephone.length != 8 -> {
                Toast.makeText(context, "Numéro Mobile Money invalide", Toast.LENGTH_SHORT).show()
                return
            }
            // Also refreshes the field's error display for the current operator.
            !validerNumeroOperateur() -> {
                val nomOp = if (selectedOperateur == "orange") "Orange" else "Moov"
                Toast.makeText(context, "❌ Ce numéro ne correspond pas à $nomOp Money", Toast.LENGTH_LONG).show()
                return
            }
        }

        // Parsing needs a plain number. For example, "1 000" or "1,5" give null and are reported
        // as invalid.
        val montant = montantStr.toDoubleOrNull()
        when {
            montant == null || montant <= 0 -> {
                Toast.makeText(context, "Montant invalide", Toast.LENGTH_SHORT).show()
                return
            }
            // Both bounds are inclusive: an amount equal to retraitMin or retraitMax passes.
            montant < plateforme.retraitMin -> {
                Toast.makeText(context, "Minimum: ${plateforme.retraitMin} FCFA", Toast.LENGTH_SHORT).show()
                return
            }
            montant > plateforme.retraitMax -> {
                Toast.makeText(context, "Maximum: ${plateforme.retraitMax} FCFA", Toast.LENGTH_SHORT).show()
                return
            }
        }

        if (isGuest()) {
            // Invité : vérifier le compte via API avant d'autoriser le retrait
            binding.btnRetirer.isEnabled = false
            binding.progressBar.visibility = View.VISIBLE
            binding.tvStatut.text = "⏳ Vérification du compte..."

            lifecycleScope.launch {
                val verifResult = functionsRepository.verifierCompteJeu(plateforme.id, gameUserId)
                if (_binding == null) return@launch
                verifResult.onSuccess { data ->
                    val success = data["success"] as? Boolean == true
                    if (success) {
                        val nomCompte = data["nom"] as? String ?: ""
                        // The verified guest account is built in memory for this withdrawal and is
                        // not saved.
                        val compteInvite = GameAccount(
                            platform = plateforme.id,
                            userId = gameUserId,
                            nom = nomCompte
                        )
                        binding.tvStatut.text = ""
                        effectuerRetrait(uid, plateforme, compteInvite, montant, code, telephone)
                    } else {
                        val msgErreur = data["message"] as? String ?: "ID invalide"
                        binding.tvStatut.text = ""
                        binding.progressBar.visibility = View.GONE
                        binding.btnRetirer.isEnabled = true
                        Toast.makeText(context, "❌ $msgErreur", Toast.LENGTH_LONG).show()
                    }
                }.onFailure { e ->
                    binding.tvStatut.text = ""
                    binding.progressBar.visibility = View.GONE
                    binding.btnRetirer.isEnabled = true
                    Toast.makeText(context, "❌ Erreur vérification : ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
        } else {
            // gameUserId was non-blank, so selectedCompte is set here.
            val compte = selectedCompte ?: return
            effectuerRetrait(uid, plateforme, compte, montant, code, telephone)
        }
    }

    /**
     * Shows the busy state, which the config listener and the operator cards read as "withdrawal
     * under way". It then checks the balance for the selected operator before creating the
     * transaction.
     */
    private fun effectuerRetrait(
        uid: String,
        plateforme: Platform,
        compte: GameAccount,
        montant: Double,
        code: String,
        telephone: String
    ) {
        binding.progressBar.visibility = View.VISIBLE
        binding.btnRetirer.isEnabled = false

        lifecycleScope.launch {
            // The operator is read when the coroutine runs. The operator cards ignore clicks while
            // the progress bar is visible, so it is the one the number was checked against.
            val soldeResult = repository.getSoldeSimV2(MOBILE_ID_DEFAULT, selectedOperateur)
            if (soldeResult.isSuccess) {
                val solde = soldeResult.getOrThrow()
                if (_binding == null) return@launch
                // For example, an amount of 5000 against a balance of 3000 stops here with a
                // generic message, and the button is re-enabled.
                if (montant > solde) {
                    binding.tvStatut.text = "Retrait momentanément indisponible. Réessayez plus tard."
                    binding.progressBar.visibility = View.GONE
                    binding.btnRetirer.isEnabled = true
                    return@launch
                }
                binding.tvStatut.text = "⏳ Validation du retrait..."
            } else {
                if (_binding == null) return@launch
            }
            lancerRetrait(uid, plateforme, compte, montant, code, telephone)
        }
    }

    /**
     * Creates the transaction with the operator id mapped to the repository's operator code. On
     * success it opens the status dialog. On failure it shows a message and re-enables the button.
     */
    private fun lancerRetrait(
        uid: String,
        plateforme: Platform,
        compte: GameAccount,
        montant: Double,
        code: String,
        telephone: String
    ) {
        lifecycleScope.launch {
            repository.creerTransactionRetrait(
                userId = uid,
                montant = montant,
                platform = plateforme.id,
                gameUserId = compte.userId,
                userCode = code,
                telephone = telephone,
                operateur = if (selectedOperateur == "orange") "ORANGE_MONEY_BF" else "MOOV_MONEY_BF"
            ).onSuccess { transactionId ->
                if (_binding == null) return@onSuccess
                // The button is not re-enabled here. A later config snapshot can enable it,
                // because the progress bar is now hidden.
                _binding?.progressBar?.visibility = View.GONE
                // toLong drops decimals. For example, 1500.75 is shown as 1500 FCFA.
                afficherDialogStatutRetrait(transactionId, montant.toLong())
            }.onFailure { e ->
                val msg = e.message ?: "Erreur inconnue"
                // Only these exact messages are shown to the user. Any other error text, or a null
                // message, is replaced by the generic one.
                val messagesConnus = setOf("Votre inscription est en attente de validation","Compte suspendu","Code incorrect")
                val message = if (msg in messagesConnus) msg else "Une erreur est interrompue, veuillez recommencer"
                if (_binding == null) return@onFailure
                binding.progressBar.visibility = View.GONE
                binding.btnRetirer.isEnabled = true
                binding.tvStatut.text = "❌ $message"
                Toast.makeText(requireContext(), "❌ $message", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Opens the status dialog in its initial state, then follows the transaction document's
     * statutUssd field to update the icon, title, message and support button.
     */
    private fun afficherDialogStatutRetrait(transactionId: String, montantReel: Long) {
        val ctx = requireContext()
        val view = LayoutInflater.from(ctx)
            .inflate(com.eltano.app.R.layout.dialog_statut_retrait, null)

        val tvIcone   = view.findViewById<TextView>(com.eltano.app.R.id.tvIconeStatut)
        val tvTitre   = view.findViewById<TextView>(com.eltano.app.R.id.tvTitreStatut)
        val tvMessage = view.findViewById<TextView>(com.eltano.app.R.id.tvMessageStatut)
        val btnSupport = view.findViewById<MaterialButton>(com.eltano.app.R.id.btnContacterSupportRetrait)
        val btnFermer  = view.findViewById<MaterialButton>(com.eltano.app.R.id.btnFermerStatutRetrait)

        // État initial — paiement USSD en cours
        tvIcone.text        = "✅"
        tvTitre.text        = "Retrait approuvé"
        tvMessage.text      = "$montantReel FCFA débités de votre compte de jeu.\n⏳ Envoi du paiement Mobile Money en cours..."
        btnSupport.visibility = View.GONE

        // Dismissing the dialog in any way removes the status listener, so a closed dialog stops
        // receiving updates.
        statutRetraitDialog = AlertDialog.Builder(ctx)
            .setView(view)
            .setCancelable(true)
            .setOnDismissListener { statutRetraitListener?.remove() }
            .create()

        btnFermer.setOnClickListener {
            statutRetraitListener?.remove()
            statutRetraitDialog?.dismiss()
        }

        btnSupport.setOnClickListener {
            ouvrirSupportWhatsApp()
        }

        statutRetraitDialog?.show()

        // Écoute en temps réel le statut USSD depuis Firestore
        statutRetraitListener?.remove()
        statutRetraitListener = FirebaseFirestore.getInstance()
            .collection("transactions")
            .document(transactionId)
            .addSnapshotListener { snapshot, error ->
                if (error != null || snapshot == null || !snapshot.exists()) return@addSnapshotListener
                if (_binding == null) return@addSnapshotListener

                val statutUssd = snapshot.getString("statutUssd")

                // Any other value, including null, leaves the dialog as it is.
                when (statutUssd) {
                    "success" -> {
                        tvIcone.text   = "✅"
                        tvTitre.text   = "Paiement reçu !"
                        tvMessage.text = "$montantReel FCFA sont arrivés sur votre Mobile Money."
                        btnSupport.visibility = View.GONE
                    }
                    "failed" -> {
                        tvIcone.text   = "⚠️"
                        tvTitre.text   = "Paiement non reçu"
                        tvMessage.text = "L'argent a bien été débité de votre compte de jeu, " +
                                "mais le paiement Mobile Money n'est pas encore arrivé. " +
                                "Contactez le support si besoin."
                        // The support button is offered only for the failed and manual-check
                        // states.
                        btnSupport.visibility = View.VISIBLE
                    }
                    "a_verifier_manuellement" -> {
                        tvIcone.text   = "⚠️"
                        tvTitre.text   = "Vérification en cours"
                        tvMessage.text = "Le service a été interrompu pendant le paiement. " +
                                "Notre équipe vérifie manuellement votre retrait."
                        btnSupport.visibility = View.VISIBLE
                    }
                }
            }
    }

    /**
     * Reads the config once through getAppConfig rather than using the cached appConfig.
     */
    private fun ouvrirSupportWhatsApp() {
        lifecycleScope.launch {
            val whatsapp = repository.getAppConfig().getOrNull()?.whatsappSupport?.trim()
            if (whatsapp.isNullOrBlank()) {
                Toast.makeText(context, "Support indisponible pour le moment", Toast.LENGTH_SHORT).show()
                return@launch
            }
            // Non-digits such as a leading + and spaces are removed, because the WhatsApp chat URL
            // takes digits only.
            val phone = whatsapp.replace(Regex("[^0-9]"), "")
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$phone")))
        }
    }

    /**
     * The listeners are removed and the dialog is dismissed before the binding is cleared, so no
     * callback sees a view that is already gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        configListener?.remove()
        platformsListener?.remove()
        statutRetraitListener?.remove()
        statutRetraitDialog?.dismiss()
        _binding = null
    }

    // ── ADAPTERS ──────────────────────────────────────────────────

    inner class PlateformeAdapter(
        private val plateformes: List<Platform>,
        private val onClick: (Platform) -> Unit
    ) : RecyclerView.Adapter<PlateformeAdapter.VH>() {

        /**
         * Holds the card's logo and name.
         */
        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val img: ImageView = view.findViewById(com.eltano.app.R.id.imgPlateforme)
            val tvNom: TextView = view.findViewById(com.eltano.app.R.id.tvNomPlateforme)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context)
                .inflate(com.eltano.app.R.layout.item_platform_card, parent, false)
            return VH(view)
        }

        /**
         * Uses the same name-to-drawable mapping as the form header, with the same placeholder
         * fallback.
         */
        override fun onBindViewHolder(holder: VH, position: Int) {
            val pf = plateformes[position]
            holder.tvNom.text = pf.nom
            val cleanNom = pf.nom.lowercase().trim()
            val logoName = when (cleanNom) {
                "1xbet"     -> "xbet"
                "betwinner" -> "betwinner"
                "linebet"   -> "linebet"
                "melbet"    -> "melbet"
                "xbet"      -> "xbet"
                else -> pf.id
            }
            val resId = holder.itemView.context.resources.getIdentifier(logoName, "drawable", holder.itemView.context.packageName)
            holder.img.setImageResource(if (resId != 0) resId else com.eltano.app.R.drawable.ic_platform_placeholder)
            // Hands the Platform item from this adapter's list to the fragment, which stores it as
            // the selection.
            holder.itemView.setOnClickListener { onClick(pf) }
        }

        override fun getItemCount() = plateformes.size
    }

    /**
     * getSelected is read on each bind, so the highlight always reflects the dialog's current
     * choice.
     */
    inner class PlatformSelectAdapter(
        private val plateformes: List<Triple<String, String, String>>,
        private val getSelected: () -> String?,
        private val onClick: (String) -> Unit
    ) : RecyclerView.Adapter<PlatformSelectAdapter.VH>() {

        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val img: ImageView = view.findViewById(com.eltano.app.R.id.imgPlateforme)
            val tvNom: TextView = view.findViewById(com.eltano.app.R.id.tvNom)
            val border: View = view.findViewById(com.eltano.app.R.id.selectionBorder)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context)
                .inflate(com.eltano.app.R.layout.item_platform_select, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            // Destructured in the entry's order: id, drawable name, label.
            val (id, logo, nom) = plateformes[position]
            holder.tvNom.text = nom
            val resId = holder.itemView.context.resources.getIdentifier(logo, "drawable", holder.itemView.context.packageName)
            holder.img.setImageResource(if (resId != 0) resId else com.eltano.app.R.drawable.ic_platform_placeholder)
            val isSelected = id == getSelected()
            holder.border.visibility = if (isSelected) View.VISIBLE else View.GONE
            holder.itemView.alpha    = if (isSelected) 1.0f else 0.5f
            // The callback updates the dialog's choice before the full redraw, so the redraw moves
            // the highlight to this card.
            holder.itemView.setOnClickListener { onClick(id); notifyDataSetChanged() }
        }

        override fun getItemCount() = plateformes.size
    }
}
