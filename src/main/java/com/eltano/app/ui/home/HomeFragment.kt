/*
 * Shows the home screen: a profile header, a banner carousel that scrolls itself, the user's
 * linked game accounts and recent transactions, and buttons to deposit or withdraw. Anonymous
 * users also see links to log in or sign up. onViewCreated builds the lists, then chargerDonnees
 * registers two Firestore listeners (profile and banners) and starts a coroutine that loads
 * accounts and transactions once. Adding an account opens a dialog that checks the ID with a
 * remote function before saving. Adding or deleting an account calls chargerDonnees again. The
 * data callbacks check _binding before touching views, and onDestroyView removes the listeners and
 * the auto-scroll callback before clearing the binding.
 */
package com.eltano.app.ui.home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ListenerRegistration
import com.eltano.app.R
import com.eltano.app.data.model.GameAccount
import com.eltano.app.data.repository.FirebaseRepository
import com.eltano.app.data.repository.FunctionsRepository
import com.eltano.app.databinding.FragmentHomeBinding
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class HomeFragment : Fragment() {
    private var _binding: FragmentHomeBinding? = null
    /**
     * Throws if read outside the window from onCreateView to onDestroyView, because onDestroyView
     * sets _binding back to null.
     */
    private val binding get() = _binding!!

    val repository = FirebaseRepository()
    val functionsRepository = FunctionsRepository()

    private lateinit var accountAdapter: GameAccountAdapter
    private lateinit var transactionAdapter: TransactionAdapter
    private lateinit var banniereAdapter: BanniereAdapter

    /**
     * Tied to the main looper so the auto-scroll runnable changes the pager on the UI thread. The
     * runnable is kept so it can be removed before a rebuild or on destroy.
     */
    private val autoScrollHandler = Handler(Looper.getMainLooper())
    private var autoScrollRunnable: Runnable? = null
    /**
     * Kept so that a later banner list can detach the old mediator before a new one is attached to
     * the same pager.
     */
    private var tabMediator: TabLayoutMediator? = null

    /**
     * Kept so each call to chargerDonnees can remove the previous registration first. Without
     * this, every reload would stack another live listener.
     */
    private var profilListener: ListenerRegistration? = null
    private var bannieresListener: ListenerRegistration? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before chargerDonnees, whose callbacks call updateData on these lateinit
        // adapters.
        setupRecyclerViews()

        chargerDonnees()

        binding.btnDeposer.setOnClickListener {
            findNavController().navigate(R.id.action_home_to_depot)
        }

        binding.btnRetirer.setOnClickListener {
            findNavController().navigate(R.id.action_home_to_retrait)
        }

        binding.btnAjouterCompte.setOnClickListener {
            afficherDialogAjouterCompte()
        }

        // An anonymous Firebase user counts as a guest. With no signed-in user, isGuest returns
        // false and the invite block stays hidden.
        if (isGuest()) {
            binding.layoutModeInviteHome.visibility = View.VISIBLE
            binding.tvSeConnecterHome.setOnClickListener {
                findNavController().navigate(R.id.action_home_to_login)
            }
            binding.tvCreerCompteHome.setOnClickListener {
                findNavController().navigate(R.id.action_home_to_choixTypeCompte)
            }
        } else {
            binding.layoutModeInviteHome.visibility = View.GONE
        }
    }

    /**
     * Both lists start empty and are filled later by chargerDonnees.
     */
    private fun setupRecyclerViews() {
        accountAdapter = GameAccountAdapter(
            accounts = emptyList(),
            onDelete = { account ->
                supprimerCompte(account)
            }
        )
        binding.rvComptes.layoutManager = LinearLayoutManager(context)
        binding.rvComptes.adapter = accountAdapter

        transactionAdapter = TransactionAdapter(emptyList())
        binding.rvTransactions.layoutManager = LinearLayoutManager(context)
        binding.rvTransactions.adapter = transactionAdapter
    }

    private fun setupBannieres(bannieres: List<Map<String, String>>) {
        // The banner listener can deliver a new list at any time. Any pending scroll is cancelled
        // first, otherwise two runnables would advance the pager at once.
        autoScrollRunnable?.let { autoScrollHandler.removeCallbacks(it) }

        // An empty list hides the pager and its indicator and posts no new runnable, so scrolling
        // stops.
        if (bannieres.isEmpty()) {
            binding.viewPagerBannieres.visibility = View.GONE
            binding.tabIndicateur.visibility = View.GONE
            return
        }

        binding.viewPagerBannieres.visibility = View.VISIBLE
        binding.tabIndicateur.visibility = View.VISIBLE

        banniereAdapter = BanniereAdapter(bannieres)
        binding.viewPagerBannieres.adapter = banniereAdapter

        // Tabs get no text. They only mark the current page. The previous mediator lets go of the
        // pager first.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(binding.tabIndicateur, binding.viewPagerBannieres) { _, _ -> }.also { it.attach() }

        // Advances one page and wraps to the start. With 3 banners on page 2, nextItem is 3, which
        // is not below 3, so it goes to 0. It reposts itself every 3000 ms until removed.
        autoScrollRunnable = object : Runnable {
            override fun run() {
                val nextItem = binding.viewPagerBannieres.currentItem + 1
                val itemSuivant = if (nextItem >= bannieres.size) 0 else nextItem
                binding.viewPagerBannieres.setCurrentItem(itemSuivant, true)
                autoScrollHandler.postDelayed(this, 3000)
            }
        }
        autoScrollHandler.postDelayed(autoScrollRunnable!!, 3000)
    }

    private fun isGuest(): Boolean {
        return FirebaseAuth.getInstance().currentUser?.isAnonymous == true
    }

    /**
     * Without a uid, only an error is logged. No listener is registered and no list is loaded.
     */
    fun chargerDonnees() {
        val uid = repository.currentUserId() ?: run {
            android.util.Log.e("HOME", "uid null")
            return
        }

        // 1. Profil : listener
        profilListener?.remove()
        // May fire many times, once for each change to the profile document. Each call rewrites
        // the header.
        profilListener = repository.listenProfil(
            uid,
            onSuccess = { user ->
                if (_binding != null) {
                    binding.tvNom.text = "${user.prenom} ${user.nom}"
                    // The country code is uppercased, so "ci" and "CI" both show the same flag.
                    // Any code outside these four shows a globe.
                    val drapeau = when (user.pays.uppercase()) {
                        "CI" -> "🇨🇮"
                        "BF" -> "🇧🇫"
                        "SN" -> "🇸🇳"
                        "ML" -> "🇲🇱"
                        else -> "🌍"
                    }
                    binding.tvPays.text = drapeau
                    // Takes the first letter of each name. For example, "awa" and "diallo" give
                    // "AD". If both names are empty the result is blank, and "?" is shown instead.
                    val initiales = "${user.prenom.take(1)}${user.nom.take(1)}".uppercase()
                    binding.tvAvatar.text = initiales.ifBlank { "?" }
                }
            },
            onError = { e ->
                android.util.Log.e("HOME", "Erreur profil: ${e.message}")
            }
        )

        // 2. Bannières : listener
        bannieresListener?.remove()
        bannieresListener = repository.listenBannieres(
            onSuccess = { bannieres ->
                if (_binding != null) {
                    // Every banner value is turned into a String, because setupBannieres and the
                    // adapter take a Map of strings.
                    setupBannieres(bannieres.map { it.mapValues { e -> e.value.toString() } })
                }
            },
            onError = { e ->
                android.util.Log.e("BANNIERES", "Erreur listener: ${e.message}")
            }
        )

        // The steps run in order: init, then accounts, then transactions. Only success is handled
        // for the two reads, so a failed read leaves that list as it was.
        lifecycleScope.launch {
            // Init Firestore (5 s max), on continue même en cas d'échec
            try {
                withTimeout(5000) { repository.initialiserFirestore() }
            } catch (e: Exception) { }

            // 3. Comptes de jeu
            repository.getComptesJeu(uid).onSuccess { comptes ->
                if (_binding != null) {
                    accountAdapter.updateData(comptes)
                }
            }

            // 4. Transactions (5 dernières)
            repository.getTransactions(uid).onSuccess { transactions ->
                if (_binding != null) {
                    // Keeps the first five items in the order getTransactions returns them.
                    transactionAdapter.updateData(transactions.take(5))
                }
            }
        }
    }

    private fun afficherDialogAjouterCompte() {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_ajouter_compte, null)

        val rvPlateformes = view.findViewById<RecyclerView>(R.id.rvPlateformes)
        val etUserId = view.findViewById<TextInputEditText>(R.id.etUserId)
        val etNom = view.findViewById<TextInputEditText>(R.id.etNom)

        // The local classes are visible only inside this function and are rebuilt each time the
        // dialog opens.
        data class Plateforme(val key: String, val drawable: String, val label: String)

        val plateformes = listOf(
            Plateforme("1xbet", "xbet", "XBet"),
            Plateforme("betwinner", "betwinner", "BetWinner"),
            Plateforme("linebet", "linebet", "LineBet"),
            Plateforme("melbet", "melbet", "MelBet")
        )

        // Starts on the first platform. The click listeners change this captured variable, and the
        // Ajouter button reads it.
        var selectedPlatform = plateformes[0].key

        class PlatformViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val img = view.findViewById<android.widget.ImageView>(R.id.imgPlateforme)
            val tvNom = view.findViewById<TextView>(R.id.tvNom)
            val border = view.findViewById<View>(R.id.selectionBorder)
        }

        rvPlateformes.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvPlateformes.adapter =
            object : RecyclerView.Adapter<PlatformViewHolder>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup, viewType: Int
                ): PlatformViewHolder {
                    val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_platform_select, parent, false)
                    return PlatformViewHolder(v)
                }

                override fun onBindViewHolder(holder: PlatformViewHolder, position: Int) {
                    val plateforme = plateformes[position]
                    holder.tvNom.text = plateforme.label

                    val ctx = holder.itemView.context
                    // Looks up the drawable by its name at runtime. A missing drawable gives 0,
                    // which falls back to the placeholder.
                    val resId = ctx.resources.getIdentifier(
                        plateforme.drawable, "drawable", ctx.packageName
                    )
                    holder.img.setImageResource(
                        if (resId != 0) resId
                        else R.drawable.ic_platform_placeholder
                    )

                    // The selected platform gets a border and full opacity. The others are dimmed
                    // to half.
                    val isSelected = plateforme.key == selectedPlatform
                    holder.border.visibility = if (isSelected) View.VISIBLE else View.GONE
                    holder.itemView.alpha = if (isSelected) 1.0f else 0.5f

                    holder.itemView.setOnClickListener {
                        selectedPlatform = plateforme.key
                        // Rebinds every item so that the border of the previous selection is
                        // hidden.
                        notifyDataSetChanged()
                    }
                }

                override fun getItemCount(): Int = plateformes.size
            }

        val dialog = android.app.AlertDialog.Builder(context)
            .setView(view)
            .create()

        view.findViewById<View>(R.id.btnAnnuler).setOnClickListener { dialog.dismiss() }

        view.findViewById<View>(R.id.btnAjouter).setOnClickListener {
            val userId = etUserId.text.toString().trim()
            val nom = etNom.text.toString().trim()

            // Only the ID is required. The name may be empty and can be filled in by the
            // verification result.
            if (userId.isBlank()) {
                Toast.makeText(context, "Entrez l'ID du compte", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Disabled while the check runs, so the request cannot be sent twice. It is enabled
            // again on a rejection or a failure.
            view.findViewById<View>(R.id.btnAjouter).isEnabled = false
            // The platform checked is the one the account is saved under, whatever is tapped
            // during the check.
            val plateformeVerifiee = selectedPlatform

            lifecycleScope.launch {
                Toast.makeText(context, "Vérification...", Toast.LENGTH_SHORT).show()
                val result = functionsRepository.verifierCompteJeu(
                    platformId = plateformeVerifiee,
                    userId = userId
                )
                result.onSuccess { data ->
                    val valide = data["success"] as? Boolean ?: false
                    if (valide) {
                        // A non-blank name from the server wins over the typed one. For example,
                        // if the server returns "" and the user typed "Moi", "Moi" is saved.
                        val nomConfirme = (data["nom"] as? String).takeIf { it != null && it.isNotBlank() } ?: nom
                        // The dialog closes before saving. ajouterCompte shows its own result.
                        dialog.dismiss()
                        ajouterCompte(plateformeVerifiee, userId, nomConfirme)
                    } else {
                        val msg = data["message"] as? String ?: "ID invalide"
                        Toast.makeText(context, "❌ $msg", Toast.LENGTH_LONG).show()
                        view.findViewById<View>(R.id.btnAjouter).isEnabled = true
                    }
                }.onFailure { e ->
                    Toast.makeText(context, "❌ Erreur : ${e.message}", Toast.LENGTH_LONG).show()
                    view.findViewById<View>(R.id.btnAjouter).isEnabled = true
                }
            }
        }

        dialog.show()

        // The width can only be set after show(). It is 92% of the screen, so a 1080 px screen
        // gives 993 px.
        val metrics = resources.displayMetrics
        dialog.window?.setLayout(
            (metrics.widthPixels * 0.92).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Returns silently without a uid. On success it calls chargerDonnees, which re-registers both
     * listeners and fetches both lists again.
     */
    fun ajouterCompte(platform: String, userId: String, nom: String) {
        val uid = repository.currentUserId() ?: return
        lifecycleScope.launch {
            val result = repository.ajouterCompteJeu(
                uid,
                GameAccount(platform = platform, userId = userId, nom = nom)
            )
            result.onSuccess {
                Toast.makeText(context, "Compte ajouté ✅", Toast.LENGTH_SHORT).show()
                chargerDonnees()
            }.onFailure { e ->
                Toast.makeText(context, "Erreur : ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun supprimerCompte(account: GameAccount) {
        val uid = repository.currentUserId() ?: return
        // Uppercased only for the confirmation text. The delete call uses account.id.
        val plateforme = account.platform.uppercase()
        android.app.AlertDialog.Builder(context)
            .setTitle("Supprimer ce compte ?")
            .setMessage("$plateforme - ID ${account.userId}")
            .setPositiveButton("Supprimer") { _, _ ->
                lifecycleScope.launch {
                    // The reload runs even if deletion failed, after saying so.
                    repository.supprimerCompteJeu(uid, account.id).onFailure { e ->
                        Toast.makeText(context, "Erreur : ${e.message}", Toast.LENGTH_SHORT).show()
                    }
                    chargerDonnees()
                }
            }
            .setNegativeButton("Annuler", null)
            .show()
    }

    override fun onDestroyView() {
        // Callbacks and listeners are stopped before _binding is cleared, so no pending scroll or
        // snapshot can reach views that are gone.
        autoScrollRunnable?.let { autoScrollHandler.removeCallbacks(it) }
        profilListener?.remove()
        bannieresListener?.remove()
        super.onDestroyView()
        _binding = null
    }
}
