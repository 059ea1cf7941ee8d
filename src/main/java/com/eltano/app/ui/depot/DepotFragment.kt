/*
 * Runs a two-step deposit screen: a grid of platforms that accept deposits, then a form for the
 * game account, payment operator, phone number and amount. Firestore listeners started in
 * chargerDonnees keep the app config and platform list current, and they rebuild or close the open
 * form when either changes. Tapping a platform calls afficherEtapeFormulaire, which loads the
 * user's saved accounts (or shows a free-text field for anonymous users) and the operator cards.
 * validerDepot checks the form and hands the deposit to DepotHelper, whose callbacks drive the
 * progress bar, status text and button. The progress bar's visibility also marks a deposit under
 * way, and every view access goes through _binding, which is null after onDestroyView.
 */
package com.eltano.app.ui.depot

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.eltano.app.R
import com.eltano.app.data.model.AppConfig
import com.eltano.app.data.model.GameAccount
import com.eltano.app.data.model.Platform
import com.eltano.app.data.repository.FirebaseRepository
import com.eltano.app.data.repository.FunctionsRepository
import com.eltano.app.databinding.FragmentDepotBinding
import com.eltano.app.databinding.ItemPlatformCardBinding

import kotlinx.coroutines.launch

class DepotFragment : Fragment() {

    private var _binding: FragmentDepotBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so asynchronous callbacks check _binding for
     * null before touching any view.
     */
    private val binding get() = _binding!!

    private val repository = FirebaseRepository()
    /**
     * Null until the first config snapshot arrives. setupOperateurs treats null as "every operator
     * enabled".
     */
    private var appConfig: AppConfig? = null
    private var platforms: List<Platform> = emptyList()
    /**
     * Only the current user's accounts for the selected platform. The entry positions match the
     * dropdown rows, so a clicked position indexes straight into this list.
     */
    private var comptes: List<GameAccount> = emptyList()
    /**
     * Non-null only while the form step is shown. The platforms listener and chargerComptes
     * compare against its id to drop stale results.
     */
    private var selectedPlatform: Platform? = null
    private var selectedCompte: GameAccount? = null
    /**
     * Default operator id. setupOperateurs replaces it with the first offered operator whenever
     * this one is not in the enabled list.
     */
    private var selectedOperateur: String = "orange"
    private var numeroValide = false
    private val functionsRepository = FunctionsRepository()
    // Préfixes Orange / Moov (Burkina Faso)
    private val orangePrefixes = listOf(
        "04","05","06","07",
        "44","45","54","55","56","57",
        "64","65","66","67","74","75","76","77"
    )
    /**
     * The two prefix lists share no entry, so a number matches at most one operator. A prefix such
     * as "48" is in neither list: it passes isValidBurkinabeNumber (first digit 4) but fails
     * correspondOperateur for both operators.
     */
    private val moovPrefixes = listOf(
        "01","02","03",
        "50","51","52","53",
        "60","61","62","63",
        "70","71","72","73"
    )

    // ── Auth helper ──
    private fun isGuest(): Boolean {
        // Reads the FirebaseAuth user at each call rather than caching it, so a sign-in change
        // takes effect on the next check.
        val user = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser
        // No signed-in user counts as not a guest. That case then stops at the null uid checks in
        // chargerComptes and validerDepot.
        return user != null && user.isAnonymous
    }

    // ── Helper partagé : gestion d'erreurs + polling dépôt ──
    private lateinit var depotHelper: DepotHelper
    private var timer: android.os.CountDownTimer? = null
    private var transactionListener: com.google.firebase.firestore.ListenerRegistration? = null
    private var configListener: com.google.firebase.firestore.ListenerRegistration? = null
    private var platformsListener: com.google.firebase.firestore.ListenerRegistration? = null

    /**
     * Inflates the view binding; the view is the binding root, and _binding stays set until
     * onDestroyView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDepotBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order matters here: depotHelper must be built before setupListeners, because the deposit
     * button's handler calls validerDepot, which uses the lateinit helper. chargerDonnees starts
     * the listeners that fill the platform grid.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initialiser DepotHelper lié au cycle de vie du fragment
        depotHelper = DepotHelper(
            fragment = this,
            repository = repository,
            functionsRepository = functionsRepository,
            getAppConfig = { appConfig },
            getOperateur = { selectedOperateur },
            onSuccess = {
                binding.tvStatut.setText("✅ Dépôt confirmé !")
                binding.progressBar.setVisibility(View.GONE)
                binding.btnDeposer.isEnabled = true
                android.widget.Toast.makeText(context, "✅ Dépôt validé !", android.widget.Toast.LENGTH_LONG).show()
                viewLifecycleOwner.lifecycleScope.launch {
                    // The 1.5 s pause leaves the success message on screen. The coroutine uses the
                    // view lifecycle scope, so it is cancelled if the view goes first, and isAdded
                    // guards against popping from a detached fragment.
                    kotlinx.coroutines.delay(1500)
                    if (isAdded) findNavController().popBackStack()
                }
            },
            onError = { message ->
                binding.tvStatut.setText(message)
                binding.progressBar.setVisibility(View.GONE)
                binding.btnDeposer.isEnabled = true
            },
            onProcessing = {
                binding.progressBar.setVisibility(View.VISIBLE)
                binding.btnDeposer.isEnabled = false
            },
            onIdle = {
                binding.progressBar.setVisibility(View.GONE)
                binding.btnDeposer.isEnabled = true
            }
        )
        // Registers both Firestore listeners, whose handles are kept for removal in onDestroyView.
        chargerDonnees()
        setupListeners()
        setupValidationNumero()
    }

    private fun setupListeners() {
        // Going back clears selectedPlatform, which makes any account load still in flight discard
        // its result.
        binding.btnRetour.setOnClickListener { afficherEtapePlateforme() }
        binding.btnDeposer.setOnClickListener { validerDepot() }
        // The quick-amount buttons only fill the amount field; the amount is parsed and checked
        // against platform limits in validerDepot.
        binding.btn500.setOnClickListener { binding.etMontant.setText("500") }
        binding.btn1000.setOnClickListener { binding.etMontant.setText("1000") }
        binding.btn5000.setOnClickListener { binding.etMontant.setText("5000") }
        binding.btn10000.setOnClickListener { binding.etMontant.setText("10000") }
        binding.btnAjouterCompteDepot.setOnClickListener {
            // Passes the current platform id, so the dialog opens with that platform preselected
            // when it is one of the dialog's own entries.
            afficherDialogAjouterCompte(selectedPlatform?.id)
        }
    }

    /**
     * Validation runs after every edit, so the field's error state always reflects the current
     * text and selected operator.
     */
    private fun setupValidationNumero() {
        binding.etNumero.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                validerNumeroOperateur()
            }
        })
    }

    /**
     * Returns true only when the number is well formed and its prefix belongs to
     * selectedOperateur, and it updates the field's error text and stroke on each path.
     * validerDepot relies on the return value, while the text watcher and the operator cards call
     * it only for the visual feedback.
     */
    private fun validerNumeroOperateur(): Boolean {
        if (_binding == null) return false
        // The length check below counts the raw trimmed text, spaces included. For example, "70 12
        // 34" is 8 characters, so it passes this step, yet it has only 6 digits and then fails as
        // invalid.
        val numero = binding.etNumero.text.toString().trim()

        // Reset si incomplet
        if (numero.length < 8) {
            // Below 8 characters the field is considered still being typed, so any error is
            // cleared instead of shown.
            binding.tilNumero.error = null
            binding.tilNumero.isErrorEnabled = false
            binding.tilNumero.setBoxStrokeColorStateList(
                ContextCompat.getColorStateList(requireContext(), R.color.input_stroke_color)!!
            )
            numeroValide = false
            return false
        }

        // Format check first. For "81234567", the first digit 8 is not allowed, so the user sees
        // the generic invalid message rather than an operator mismatch.
        if (!isValidBurkinabeNumber(numero)) {
            binding.tilNumero.isErrorEnabled = true
            binding.tilNumero.error = "Numéro invalide"
            binding.tilNumero.setBoxStrokeColor(android.graphics.Color.parseColor("#F44336"))
            numeroValide = false
            return false
        }

        // Operator check second. For example, "07123456" has prefix "07", which is only in
        // orangePrefixes, so it fails while the second operator is selected.
        if (!correspondOperateur(numero, selectedOperateur)) {
            // Any operator id other than "orange" is labelled with the second name.
            val nom = if (selectedOperateur == "orange") "Orange" else "Moov"
            binding.tilNumero.isErrorEnabled = true
            binding.tilNumero.error = "Ce numéro n'est pas un numéro $nom Money"
            binding.tilNumero.setBoxStrokeColor(android.graphics.Color.parseColor("#F44336"))
            numeroValide = false
            return false
        }

        // Numéro valide et correspond à l'opérateur — bordure verte
        binding.tilNumero.error = null
        binding.tilNumero.isErrorEnabled = false
        binding.tilNumero.setBoxStrokeColor(android.graphics.Color.parseColor("#4CAF50"))
        // The only path that sets numeroValide to true.
        numeroValide = true
        return true
    }

    /**
     * Non-digits are stripped first, so "70 12 34 56" counts as 8 digits. Local numbers need
     * exactly 8 digits starting with 0, 4, 5, 6 or 7. International numbers need exactly 11 digits
     * starting with "226".
     */
    private fun isValidBurkinabeNumber(numero: String): Boolean {
        // Strips every non-digit, so separators such as spaces, dashes or a leading "+" do not
        // count towards the length.
        val clean = numero.replace(Regex("[^0-9]"), "")
        val isLocal = clean.length == 8 && clean[0] in listOf('0','4','5','6','7')
        val isIntl  = clean.length == 11 && clean.startsWith("226")
        return isLocal || isIntl
    }

    /**
     * Takes the two digits after any country code as the prefix. For example, "+226 70 12 34 56"
     * cleans to "22670123456" (11 digits), and substring(3, 5) gives "70", which only moovPrefixes
     * contains. Any other length returns false, as does any unknown operator id.
     */
    private fun correspondOperateur(numero: String, operateur: String): Boolean {
        val clean = numero.replace(Regex("[^0-9]"), "")
        val prefixe = when {
            clean.length == 8  -> clean.substring(0, 2)
            clean.length == 11 && clean.startsWith("226") -> clean.substring(3, 5)
            else -> return false
        }
        return when (operateur) {
            "orange" -> orangePrefixes.contains(prefixe)
            "moov"   -> moovPrefixes.contains(prefixe)
            else     -> false
        }
    }

    /**
     * Both listeners deliver an initial snapshot and then every change, so the code in these
     * callbacks runs repeatedly while the view exists.
     */
    private fun chargerDonnees() {
        // ✅ Flag global — listener store pour cleanup
        configListener = repository.listenAppConfig(
            onSuccess = { config ->
                appConfig = config
                if (_binding == null) return@listenAppConfig

                if (!config.depotGlobal) {
                    // When the global deposit flag is off, the button is disabled. When it comes
                    // back on, the button is enabled again, unless a deposit is under way.
                    binding.tvStatut.setText("⚠️ Les dépôts sont temporairement indisponibles")
                    binding.btnDeposer.isEnabled = false
                } else {
                    // A visible progress bar means DepotHelper or guest verification is
                    // mid-deposit. For example, if the flag flips back on during a deposit, the
                    // button stays disabled until onSuccess, onError or onIdle re-enables it.
                    binding.btnDeposer.isEnabled = binding.progressBar.visibility != View.VISIBLE
                }

                // ✅ Reconstruire les opérateurs seulement si l'étape formulaire est affichée
                if (binding.layoutEtapeFormulaire.visibility == View.VISIBLE) {
                    // The operator cards depend on the config's per-operator flags. When the form
                    // is hidden, afficherEtapeFormulaire builds them fresh on entry instead.
                    setupOperateurs()
                }
            },
            onError = { e -> Log.e("DEPOT", "Erreur config: ${e.message}") }
        )

        // ✅ Flag plateforme — listener store pour cleanup
        platformsListener = repository.listenPlatforms(
            onSuccess = { allPlatforms ->
                if (_binding == null) return@listenPlatforms
                platforms = allPlatforms.filter { it.depotActif }
                if (platforms.isEmpty()) {
                    binding.tvAucunePlateforme.visibility = View.VISIBLE
                    binding.recyclerPlateformes.visibility = View.GONE
                } else {
                    binding.tvAucunePlateforme.visibility = View.GONE
                    binding.recyclerPlateformes.visibility = View.VISIBLE
                    // The grid layout and adapter are replaced on every snapshot, so the list
                    // always matches the latest filtered platforms.
                    binding.recyclerPlateformes.layoutManager = GridLayoutManager(context, 2)
                    binding.recyclerPlateformes.adapter = PlateformeAdapter(platforms) { p ->
                        afficherEtapeFormulaire(p)
                    }
                }
                // ✅ Si une plateforme est déjà sélectionnée, vérifier qu'elle est toujours active
                if (selectedPlatform != null) {
                    // Matching is by id, so edits to the selected platform's other fields are
                    // picked up, while removal or deactivation closes the form.
                    val p = platforms.find { it.id == selectedPlatform?.id }
                    if (p == null) {
                        android.widget.Toast.makeText(context, "⚠️ Plateforme indisponible", android.widget.Toast.LENGTH_SHORT).show()
                        afficherEtapePlateforme()
                    } else {
                        // Its new limits apply to the open form at once.
                        selectedPlatform = p
                        binding.tvLimites.setText("Min: ${p.depotMin} FCFA | Max: ${p.depotMax} FCFA")
                        // Copies the text just set, so both limit labels show the same string.
                        binding.tvLimitesPlateforme.setText(binding.tvLimites.text)
                    }
                }
            },
            onError = { e -> Log.e("DEPOT", "Erreur platforms: ${e.message}") }
        )
    }

    /**
     * Switches back to the platform grid. The form fields keep their contents, but the platform
     * selection is cleared.
     */
    private fun afficherEtapePlateforme() {
        binding.layoutEtapePlateforme.visibility = View.VISIBLE
        binding.layoutEtapeFormulaire.visibility = View.GONE
        selectedPlatform = null
    }

    /**
     * Fills the form for the chosen platform and shows it. Accounts, operator cards and number
     * validation are refreshed on each entry, because the selected platform and the config may
     * have changed since the last one.
     */
    private fun afficherEtapeFormulaire(platform: Platform) {
        selectedPlatform = platform

        // Remplissage UI
        binding.tvPlateformeChoisie.setText(platform.nom)
        binding.tvNomPlateformeCard.setText(platform.nom)
        binding.tvLimitesPlateforme.setText("Min: ${platform.depotMin} FCFA | Max: ${platform.depotMax} FCFA")
        binding.tvLimites.setText("Min: ${platform.depotMin} FCFA | Max: ${platform.depotMax} FCFA")

        // Image Dynamique
        val platformName = platform.nom.lowercase().trim()
        // Known names map to fixed drawable names; anything else uses the platform id as the
        // drawable name. This list has fewer aliases than PlateformeAdapter's.
        val imageName: String = when (platformName) {
            "1xbet", "xbet"    -> "xbet"
            "betwinner"        -> "betwinner"
            "melbet"           -> "melbet"
            "linebet"          -> "linebet"
            else               -> platform.id
        }
        // getIdentifier returns 0 when no drawable has that name, and the placeholder is then
        // used.
        val imageResId = requireContext().resources.getIdentifier(imageName, "drawable", requireContext().packageName)
        binding.imgPlateforme.setImageResource(if (imageResId != 0) imageResId else R.drawable.ic_platform_placeholder)

        // ✅ Charger comptes seulement pour users connectés
        chargerComptes(platform.id)
        setupOperateurs()
        // Re-checks any number already typed against the operator setupOperateurs may have just
        // changed.
        validerNumeroOperateur()

        binding.layoutEtapePlateforme.visibility = View.GONE
        binding.layoutEtapeFormulaire.visibility = View.VISIBLE
    }

    /**
     * Guests type an account id by hand, and signed-in users pick from their saved accounts or get
     * an add button. The saved-accounts branch loads asynchronously and shows its result only if
     * this platform is still the selected one.
     */
    private fun chargerComptes(platformId: String) {
        if (isGuest()) {
            binding.tilCompte.visibility = View.GONE
            binding.btnAjouterCompteDepot.visibility = View.GONE
            binding.tilCompteInvite.visibility = View.VISIBLE
            // Clears the previous guest entry so an id typed for another platform is not reused.
            binding.etCompteInvite.setText("")
            selectedCompte = null
            comptes = emptyList()
            return
        }
        binding.tilCompteInvite.visibility = View.GONE
        // Without a signed-in user nothing loads, and the account dropdown and add button keep
        // their previous visibility.
        val uid = repository.currentUserId() ?: return
        // Runs in the fragment's lifecycle scope, not the view's, so the binding check below is
        // what prevents use of a destroyed view.
        lifecycleScope.launch {
            val result = repository.getComptesJeu(uid)
            // Failures are only logged, and the account views keep their previous state.
            result.exceptionOrNull()?.let { e ->
                Log.e("DEPOT_COMPTES", "Erreur chargement comptes: ${e.message}", e)
            }
            if (result.isSuccess) {
                if (_binding == null) return@launch
                // A load for a platform left meanwhile may finish after the current one's.
                if (selectedPlatform?.id != platformId) return@launch
                // The repository returns all of the user's accounts, and only those for this
                // platform are kept.
                comptes = result.getOrThrow().filter { it.platform == platformId }

                if (comptes.isEmpty()) {
                    // Cacher le dropdown, afficher uniquement le bouton "Ajouter un compte"
                    selectedCompte = null
                    binding.tilCompte.visibility = View.GONE
                    binding.btnAjouterCompteDepot.visibility = View.VISIBLE
                } else {
                    // Afficher le dropdown, cacher le bouton "Ajouter un compte"
                    binding.tilCompte.visibility = View.VISIBLE
                    binding.btnAjouterCompteDepot.visibility = View.GONE
                    // The dropdown shows account ids, not names, and the list is in the same order
                    // as comptes.
                    val ids = comptes.map { it.userId }
                    val adapter = ArrayAdapter(requireContext(),
                        android.R.layout.simple_list_item_1, ids)
                    binding.spinnerCompte.setAdapter(adapter)
                    // Preselects the first account. Passing false to setText keeps the dropdown
                    // from filtering its list by that text.
                    binding.spinnerCompte.setText(ids[0], false)
                    selectedCompte = comptes[0]
                    binding.spinnerCompte.setOnItemClickListener { _, _, pos, _ ->
                        selectedCompte = if (comptes.isNotEmpty()) comptes[pos] else null
                    }
                }
            }
        }
    }

    /**
     * Builds one card per enabled operator. A missing config or flag counts as enabled, so both
     * cards appear before the config loads. For example, with moovMoneyActif false only the first
     * operator remains, the grid gets one column, and selectedOperateur is forced to it.
     */
    private fun setupOperateurs() {
        val operateurs = mutableListOf<Pair<String, String>>()
        if (appConfig?.orangeMoneyActif != false) operateurs.add("Orange Money" to "orange")
        if (appConfig?.moovMoneyActif != false)   operateurs.add("Moov Money"   to "moov")

        if (operateurs.isEmpty()) {
            binding.tvStatut.setText("⚠️ Aucun moyen de paiement disponible")
            // The button is disabled here without a matching re-enable in this method. A later
            // config snapshot with depotGlobal on re-enables it through the listener.
            binding.btnDeposer.isEnabled = false
            return
        }

        // Keeps the user's choice when it is still offered, so a config update does not reset the
        // selection.
        if (selectedOperateur.isEmpty() || operateurs.none { it.second == selectedOperateur }) {
            selectedOperateur = operateurs[0].second
        }

        // GridLayoutManager avec une colonne par opérateur
        binding.rvOperateurs.layoutManager =
            GridLayoutManager(context, operateurs.size)
        // The adapter itself sets selectedOperateur on a tap before calling this callback.
        binding.rvOperateurs.adapter = OperateurAdapter(operateurs) { op ->
            selectedOperateur = op
        }
    }

    // Adapter opérateur — image + nom + bordure
    inner class OperateurAdapter(
        private val operateurs: List<Pair<String, String>>,
        private val onClick: (String) -> Unit
    ) : RecyclerView.Adapter<OperateurAdapter.VH>() {

        /**
         * Position of the highlighted card. A new adapter starts on the selected operator's card.
         */
        private var selectedPos = operateurs.indexOfFirst { it.second == selectedOperateur }.coerceAtLeast(0)

        /**
         * Holds the card's image, name text and selection border, looked up once per inflated
         * card.
         */
        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val img: android.widget.ImageView = view.findViewById(R.id.imgOperateur)
            val tvNom: android.widget.TextView = view.findViewById(R.id.tvNomOperateur)
            val border: View = view.findViewById(R.id.selectionBorder)
        }

        /**
         * Inflates one operator card layout for each view holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_operateur_card, parent, false)
        )

        override fun onBindViewHolder(holder: VH, position: Int) {
            // The pair holds the display name first and the operator id second.
            val (nom, id) = operateurs[position]
            holder.tvNom.setText(nom)

            // Operator ids map to fixed drawable names, and any other id is used as the drawable
            // name itself.
            val imageName: String = when (id) {
                "orange" -> "orange_money"
                "moov"   -> "moov_money"
                else     -> id
            }
            val resId = holder.itemView.context.resources.getIdentifier(imageName, "drawable", holder.itemView.context.packageName)
            holder.img.setImageResource(if (resId != 0) resId else R.drawable.ic_platform_placeholder)

            // Bordure + alpha sur sélection
            holder.border.visibility =
                if (position == selectedPos) View.VISIBLE else View.GONE
            // Selected at full opacity, the others at 0.6.
            holder.itemView.alpha = if (position == selectedPos) 1f else 0.6f

            holder.itemView.setOnClickListener {
                // A deposit under way keeps the operator its number was checked for.
                if (binding.progressBar.visibility == View.VISIBLE) return@setOnClickListener
                // Changes the selection, redraws every card so only the new one shows a border,
                // and then re-validates the number against the new operator.
                selectedPos       = position
                selectedOperateur = id
                notifyDataSetChanged()
                onClick(id)
                validerNumeroOperateur() // ✅ re-valider si déjà saisi
            }
        }

        /**
         * One card per enabled operator.
         */
        override fun getItemCount() = operateurs.size
    }

    /**
     * Shows a dialog for saving a new game account. The id is sent for verification first, and
     * only a successful check closes the dialog and saves the account. The platform list here is
     * fixed, not taken from the Firestore platforms.
     */
    private fun afficherDialogAjouterCompte(platformPreselectionnee: String? = null) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_ajouter_compte, null)
        val rvPlateformes    = view.findViewById<RecyclerView>(R.id.rvPlateformes)
        val etUserId         = view.findViewById<TextInputEditText>(R.id.etUserId)
        val etNom            = view.findViewById<TextInputEditText>(R.id.etNom)

        // Plateformes proposées : id, image, nom affiché
        val plateformes = listOf(
            Triple("1xbet",    "xbet",   "XBet"),
            Triple("betwinner","betwinner","BetWinner"),
            Triple("linebet",  "linebet","LineBet"),
            Triple("melbet",   "melbet", "MelBet")
        )

        // ✅ Pré-sélectionner la plateforme passée, sinon la première
        var plateformeChoisie = plateformes.firstOrNull { it.first == platformPreselectionnee }?.first
            ?: plateformes[0].first
        rvPlateformes.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvPlateformes.adapter = PlatformSelectAdapter(
            plateformes  = plateformes,
            getSelected  = { plateformeChoisie },
            onClick      = { id -> plateformeChoisie = id }
        )

        // Créer le dialog
        val dialog = AlertDialog.Builder(requireContext())
            .setView(view)
            .create()

        view.findViewById<View>(R.id.btnAnnuler).setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.btnAjouter).setOnClickListener {
            val userId = etUserId.text.toString().trim()
            val nom    = etNom.text.toString().trim()

            if (userId.isBlank()) {
                android.widget.Toast.makeText(context, "Entrez l'ID du compte", android.widget.Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Disabled while the check runs, so a second tap cannot start a second verification.
            // It is re-enabled on every failure path.
            view.findViewById<View>(R.id.btnAjouter).isEnabled = false
            // The account is saved under the platform checked, whatever is tapped meanwhile.
            val plateformeVerifiee = plateformeChoisie

            // ✅ Vérifier l'ID via CF avant d'enregistrer
            lifecycleScope.launch {
                android.widget.Toast.makeText(context,
                    "⏳ Vérification...", android.widget.Toast.LENGTH_SHORT).show()

                // The result map is read loosely: a missing or non-boolean "success" counts as a
                // failure, and a missing "message" falls back to "ID invalide".
                functionsRepository.verifierCompteJeu(plateformeVerifiee, userId)
                    .onSuccess { result ->
                        val success = result["success"] as? Boolean ?: false
                        if (success) {
                            val nomServeur   = result["nom"] as? String ?: nom
                            // Prefers the name returned by the verification. If that name is
                            // absent or blank, the name typed in the dialog is used.
                            val nomDefinitif = nomServeur.ifBlank { nom }
                            dialog.dismiss()
                            // The dialog is closed before the save, so save errors appear only as
                            // a toast.
                            ajouterCompteEtRafraichir(plateformeVerifiee, userId, nomDefinitif)
                        } else {
                            val msg = result["message"] as? String ?: "ID invalide"
                            android.widget.Toast.makeText(context,
                                "❌ $msg", android.widget.Toast.LENGTH_LONG).show()
                            view.findViewById<View>(R.id.btnAjouter).isEnabled = true
                        }
                    }
                    .onFailure { e ->
                        android.widget.Toast.makeText(context,
                            "❌ Erreur : ${e.message}", android.widget.Toast.LENGTH_LONG).show()
                        view.findViewById<View>(R.id.btnAjouter).isEnabled = true
                    }
            }
        }

        dialog.show()

        // ✅ 92% de la largeur d'écran pour un vrai pop-up centré
        dialog.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.92).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Saves the account, then reloads the dropdown for the platform now selected. chargerComptes
     * keeps only that platform's accounts, so an account saved for another platform does not
     * appear in it.
     */
    private fun ajouterCompteEtRafraichir(platform: String, userId: String, nom: String) {
        val uid = repository.currentUserId() ?: return
        lifecycleScope.launch {
            val compte = GameAccount(platform = platform, userId = userId, nom = nom)
            repository.ajouterCompteJeu(uid, compte)
                .onSuccess {
                    android.widget.Toast.makeText(
                        context, "Compte ajouté ✅", android.widget.Toast.LENGTH_SHORT).show()
                    // ✅ Recharger les comptes — le dropdown remplace le bouton automatiquement
                    if (_binding == null) return@onSuccess
                    selectedPlatform?.let { chargerComptes(it.id) }
                }
                .onFailure { e ->
                    android.widget.Toast.makeText(
                        context, "Erreur : ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
                }
        }
    }

    /**
     * Runs each check in turn and stops at the first failure with a toast: platform, account id,
     * amount present, 8 digits, operator match, numeric amount, positive, at least depotMin, at
     * most depotMax. With no signed-in user it returns before any check, without a message.
     */
    private fun validerDepot() {
        val platform = selectedPlatform
        val uid      = repository.currentUserId() ?: return
        val montantStr = binding.etMontant.text.toString().trim()
        // Digits only, so this value is both the length check input and the number passed to
        // DepotHelper.
        val numero = binding.etNumero.text.toString().replace(Regex("[^0-9]"), "")

        if (platform == null) { android.widget.Toast.makeText(context, "Choisissez une plateforme", android.widget.Toast.LENGTH_SHORT).show(); return }
        val compteUserId = if (isGuest()) binding.etCompteInvite.text.toString().trim()
        else selectedCompte?.userId ?: ""
        if (compteUserId.isBlank()) { android.widget.Toast.makeText(context, if (isGuest()) "Entrez l'ID de votre compte de jeu" else "Ajoutez d'abord un compte de jeu", android.widget.Toast.LENGTH_SHORT).show(); return }

        if (montantStr.isBlank()) { android.widget.Toast.makeText(context, "Entrez un montant", android.widget.Toast.LENGTH_SHORT).show(); return }
        // Only the 8-digit local form gets past this point. An 11-digit "226…" number passes the
        // field check but is rejected here. Spaces and other non-digits are dropped first.
        if (numero.length != 8) { android.widget.Toast.makeText(context, "Numéro Mobile Money invalide (8 chiffres)", android.widget.Toast.LENGTH_SHORT).show(); return }
        // Also refreshes the field's error display, for instance when the operator changed after
        // the number was typed.
        if (!validerNumeroOperateur()) { android.widget.Toast.makeText(context, "❌ Ce numéro ne correspond pas à ${if (selectedOperateur == "orange") "Orange" else "Moov"} Money", android.widget.Toast.LENGTH_LONG).show(); return }
        
        // Parsed as a Double, so "1500.5" is accepted, while "1 000" gives null and the "Montant
        // invalide" toast.
        val montant = montantStr.toDoubleOrNull() ?: run { android.widget.Toast.makeText(context, "Montant invalide", android.widget.Toast.LENGTH_SHORT).show(); return }

        if (montant <= 0) { android.widget.Toast.makeText(context, "Montant invalide", android.widget.Toast.LENGTH_SHORT).show(); return }
        // Compared against the limits of the platform captured at the start of this call. For
        // example, with depotMin 500 an amount of 200 shows "Minimum: 500 FCFA".
        if (montant < platform.depotMin) { android.widget.Toast.makeText(context, "Minimum: ${platform.depotMin} FCFA", android.widget.Toast.LENGTH_SHORT).show(); return }
        if (montant > platform.depotMax) { android.widget.Toast.makeText(context, "Maximum: ${platform.depotMax} FCFA", android.widget.Toast.LENGTH_SHORT).show(); return }

        // A guest's typed id is verified before every deposit, and the progress bar and disabled
        // button cover that check.
        if (isGuest()) {
            binding.btnDeposer.setEnabled(false)
            binding.progressBar.setVisibility(View.VISIBLE)
            binding.tvStatut.setText("⏳ Vérification du compte...")
            lifecycleScope.launch {
            val verifResult = functionsRepository.verifierCompteJeu(platform.id, compteUserId)
                // Uses the fragment scope, so the view may already be destroyed when the check
                // returns.
                if (_binding == null) return@launch  // ✅ fragment détruit pendant le suspend

                verifResult.onSuccess { result ->
                    val success = result["success"] as? Boolean ?: false
                    if (success) {
                        // The account name is whatever the check returns, or empty. Nothing is
                        // saved for guests: the account object exists only for this deposit.
                        val nomCompte = result["nom"] as? String ?: ""
                        val compteVerifie = GameAccount(
                            platform = platform.id,
                            userId   = compteUserId,
                            nom = nomCompte
                        )
                        binding.tvStatut.setText("")
                        // The progress bar stays visible on this path, and DepotHelper's callbacks
                        // turn it off when they run.
                        depotHelper.lancerDepot(
                            uid          = uid,
                            platform     = platform,
                            compte       = compteVerifie,
                            montant      = montant,
                            mobileNumero  = numero
                        )
                    } else {
                        binding.tvStatut.setText("")
                        // On a failed check the form is restored to idle by hand, because
                        // DepotHelper was never involved.
                        binding.progressBar.setVisibility(View.GONE)
                        binding.btnDeposer.setEnabled(true)
                        val msg = result["message"] as? String ?: "ID invalide"
                        android.widget.Toast.makeText(context, "❌ $msg", android.widget.Toast.LENGTH_LONG).show()
                    }
                }.onFailure { e ->
                    binding.tvStatut.setText("")
                    binding.progressBar.setVisibility(View.GONE)
                    binding.btnDeposer.setEnabled(true)
                    android.widget.Toast.makeText(context,
                        "❌ Erreur vérification : ${e.message}", android.widget.Toast.LENGTH_LONG).show()
                }
            }
        } else {
            // user connecté
            val compte = selectedCompte ?: return
            depotHelper.lancerDepot(
                uid          = uid,
                platform     = platform,
                compte       = compte,
                montant      = montant,
                mobileNumero  = numero
            )
        }
    }

    /**
     * Stops both Firestore listeners and the helper's work before clearing the binding. After
     * this, callbacks still queued find _binding null and return.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        configListener?.remove()
        platformsListener?.remove()
        if (::depotHelper.isInitialized) depotHelper.cleanup()
        _binding = null
    }

    // ── Adaptateur interne pour le DialogAjouterCompte ──
    inner class PlatformSelectAdapter(
        private val plateformes: List<Triple<String, String, String>>,
        private val getSelected: () -> String,
        private val onClick: (String) -> Unit
    ) : RecyclerView.Adapter<PlatformSelectAdapter.VH>() {

        /**
         * Holds the card's image, name text and selection border.
         */
        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val img: android.widget.ImageView = view.findViewById(R.id.imgPlateforme)
            val tvNom: android.widget.TextView = view.findViewById(R.id.tvNom)
            val border: View = view.findViewById(R.id.selectionBorder)
        }

        /**
         * Inflates one selectable platform card for each view holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VH(
            LayoutInflater.from(parent.context).inflate(R.layout.item_platform_select, parent, false)
        )

        override fun onBindViewHolder(holder: VH, position: Int) {
            // The triple holds the id, the drawable name and the display name.
            val (id, imageName, name) = plateformes[position]
            holder.tvNom.setText(name)
            val resId = holder.itemView.context.resources.getIdentifier(imageName, "drawable", holder.itemView.context.packageName)
            holder.img.setImageResource(if (resId != 0) resId else R.drawable.ic_platform_placeholder)
            // Compares ids with the current dialog selection at bind time, so a redraw after a tap
            // moves the highlight.
            val selected = id == getSelected()
            holder.border.visibility = if (selected) View.VISIBLE else View.GONE
            holder.itemView.alpha = if (selected) 1f else 0.5f
            // Updates the selection first, then redraws every card so the previous highlight
            // disappears.
            holder.itemView.setOnClickListener { onClick(id); notifyDataSetChanged() }
        }

        override fun getItemCount() = plateformes.size
    }

    /**
     * Grid adapter for the main platform list. It only displays each platform and reports taps to
     * afficherEtapeFormulaire.
     */
    inner class PlateformeAdapter(
        private val plateformes: List<Platform>,
        private val onClick: (Platform) -> Unit
    ) : RecyclerView.Adapter<PlateformeAdapter.VH>() {

        /**
         * Wraps the card's view binding so bind code reaches its views directly.
         */
        inner class VH(val b: ItemPlatformCardBinding) : RecyclerView.ViewHolder(b.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            /**
             * Inflates one platform card through its view binding.
             */
            val binding = ItemPlatformCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VH(binding)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val p = plateformes[position]
            holder.b.tvNomPlateforme.text = p.nom
            // Image dynamique basée sur le nom, sinon sur l'ID
            val platformName = p.nom.lowercase().trim()
            // Matches lowercased, trimmed names with spaced or hyphenated spellings. For example,
            // "1X Bet" becomes "1x bet" and maps to "xbet". Unknown names fall back to the
            // platform id as the drawable name.
            val imageName: String = when (platformName) {
                "1xbet","1x bet","1x-bet","xbet" -> "xbet"
                "melbet"    -> "melbet"
                "betwinner","bet winner" -> "betwinner"
                "22bet","22 bet" -> "22bet"
                "linebet"   -> "linebet"
                else        -> p.id
            }
            val imageResId = holder.itemView.context.resources.getIdentifier(imageName, "drawable", holder.itemView.context.packageName)
            holder.b.imgPlateforme.setImageResource(if (imageResId != 0) imageResId else R.drawable.ic_platform_placeholder)
            
            // Passes the whole Platform, so the form gets its limits and id directly.
            holder.b.root.setOnClickListener { onClick(p) }
        }
        override fun getItemCount() = plateformes.size
    }
}
