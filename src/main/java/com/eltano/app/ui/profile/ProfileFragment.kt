/*
 * Shows the profile screen and its account actions, with separate behaviour for anonymous (guest)
 * Firebase users and registered users. onViewCreated checks the guest state once. Guests get a
 * placeholder profile and buttons to log in or register. Registered users get a repository
 * listener that fills the name, initials, phone and country fields. The listener registration and
 * the view binding exist only between onCreateView and onDestroyView, and onDestroyView removes
 * the listener before it clears the binding.
 */
package com.eltano.app.ui.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ListenerRegistration
import com.eltano.app.MainActivity
import com.eltano.app.R
import com.eltano.app.data.repository.FirebaseRepository
import com.eltano.app.databinding.FragmentProfileBinding
import java.util.Locale
import kotlinx.coroutines.launch

class ProfileFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; asynchronous callbacks test this field
     * rather than the binding property.
     */
    private var _binding: FragmentProfileBinding? = null
    /**
     * Throws if read while _binding is null, so code that may run after the view is gone must
     * check _binding first.
     */
    private val binding get() = _binding!!
    private val repository = FirebaseRepository()
    /**
     * Set only on the registered-user path by demarrerEcouteProfil, and removed in onDestroyView.
     */
    private var profilListener: ListenerRegistration? = null

    /**
     * True only for an anonymous account. When nobody is signed in, the user is null and this
     * returns false, so the registered path is taken and the result depends on
     * repository.currentUserId().
     */
    private fun isGuest(): Boolean {
        val user = FirebaseAuth.getInstance().currentUser
        return user != null && user.isAnonymous
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The guest state is read once here and the layout is not rebuilt if it changes. That is
        // why the edit and password buttons check it again on each click.
        if (isGuest()) {
            afficherModeInvite()
        } else {
            binding.layoutModeInvite.visibility = View.GONE
            demarrerEcouteProfil()
        }

        // Registered users only get a toast here; guests are offered account creation instead.
        binding.btnModifierProfil.setOnClickListener {
            if (isGuest()) {
                proposerCreationCompte()
                return@setOnClickListener
            }
            Toast.makeText(context, "Fonctionnalité bientôt disponible", Toast.LENGTH_SHORT).show()
        }

        binding.btnSupport.setOnClickListener {
            ouvrirSupportWhatsApp()
        }

        binding.btnDeconnexion.setOnClickListener {
            // CLEAR_TASK together with NEW_TASK finishes the existing activities in the task, so
            // Back cannot return to this screen after sign-out.
            repository.deconnexion()
            startActivity(
                Intent(requireActivity(), MainActivity::class.java)
                    .apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK }
            )
        }

        binding.btnChangerMotDePasse.setOnClickListener {
            if (isGuest()) {
                proposerCreationCompte()
                return@setOnClickListener
            }
            afficherDialogChangerMotDePasse()
        }

        binding.btnConditions.setOnClickListener {
            Toast.makeText(context, "Bientôt disponible", Toast.LENGTH_SHORT).show()
        }

        binding.btnConfidentialite.setOnClickListener {
            Toast.makeText(context, "Bientôt disponible", Toast.LENGTH_SHORT).show()
        }

        binding.btnAPropos.setOnClickListener {
            afficherAPropos()
        }
    }

    /**
     * The guest-only buttons get listeners only here, so they do nothing when the view was built
     * for a registered user.
     */
    private fun afficherModeInvite() {
        binding.layoutModeInvite.visibility = View.VISIBLE
        binding.layoutPromo1xbet.visibility = View.VISIBLE

        binding.btnSeConnecterInvite.setOnClickListener {
            findNavController().navigate(R.id.action_profileFragment_to_loginFragment)
        }

        binding.btnCreerCompteInvite.setOnClickListener {
            findNavController().navigate(R.id.action_profileFragment_to_registerFragment)
        }

        binding.btnTelecharger1xbet.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://reffpa.com/L?tag=YOUR_AFFILIATE_TAG&site=YOUR_SITE_ID&ad=97")))
        }


        // Fixed values fill the fields the listener would otherwise set; phone and country are
        // hidden rather than left blank.
        binding.tvNomComplet.text = "Invité"
        binding.tvTelephone.visibility = View.GONE
        binding.tvPays.visibility = View.GONE
        binding.tvInitiales.text = "?"
    }

    private fun proposerCreationCompte() {
        AlertDialog.Builder(requireContext())
            .setTitle("Créer un compte")
            .setMessage("Cette fonctionnalité nécessite un compte. Voulez-vous en créer un maintenant ?")
            .setPositiveButton("Créer un compte") { _, _ ->
                findNavController().navigate(R.id.action_profileFragment_to_registerFragment)
            }
            .setNegativeButton("Plus tard", null)
            .show()
    }

    private fun demarrerEcouteProfil() {
        // Without a user id no listener is registered, and the fields keep their layout defaults.
        val userId = repository.currentUserId() ?: return
        // The success callback can fire many times as the profile changes, and it returns early
        // once the binding is cleared. Initials take the first letter of each name part, so "awa"
        // and "traore" give "AT"; an empty part adds nothing. The country code is matched after
        // uppercasing, so "ci" finds its entry, while an unknown code is shown raw after a globe.
        // Errors are only logged, and the fields keep their last values.
        profilListener = repository.listenProfil(
            userId    = userId,
            onSuccess = { user ->
                if (_binding == null) return@listenProfil
                binding.tvTelephone.visibility = View.VISIBLE
                binding.tvPays.visibility      = View.VISIBLE
                binding.tvInitiales.text       = "${user.prenom.take(1)}${user.nom.take(1)}".uppercase(Locale.ROOT)
                binding.tvNomComplet.text      = "${user.prenom} ${user.nom}"
                binding.tvTelephone.text       = "+226 ${user.telephone}"
                binding.tvPays.text            = when (user.pays.uppercase(Locale.ROOT)) {
                    "CI" -> "🇨🇮 Côte d'Ivoire"
                    "BF" -> "🇧🇫 Burkina Faso"
                    "ML" -> "🇲🇱 Mali"
                    "SN" -> "🇸🇳 Sénégal"
                    else -> "🌍 ${user.pays}"
                }
            },
            onError   = { e -> Log.e("PROFILE", "Erreur listener profil: ${e.message}") }
        )
    }

    private fun ouvrirSupportWhatsApp() {
        // Runs in the fragment's lifecycle scope, so the pending config fetch is cancelled when
        // the fragment is destroyed.
        lifecycleScope.launch {
            // A failed Result (getOrNull gives null), a missing field or a blank number all lead
            // to the same toast.
            val number = repository.getAppConfig().getOrNull()?.whatsappSupport?.trim()
            if (number.isNullOrBlank()) {
                Toast.makeText(context, "Support indisponible pour le moment", Toast.LENGTH_SHORT).show()
                return@launch
            }

            // wa.me only accepts digits
            val sanitized = number.replace("[^0-9]".toRegex(), "")
            val url = "https://wa.me/$sanitized"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    private fun afficherAPropos() {
        // versionName is read from the installed package; if the lookup throws, "1.0" is shown
        // instead.
        val version = try {
            requireContext().packageManager.getPackageInfo(
                requireContext().packageName, 0
            ).versionName
        } catch (e: Exception) { "1.0" }

        AlertDialog.Builder(requireContext())
            .setTitle("ℹ️ À propos")
            .setMessage(
                "SBS Cash\n" +
                "Version $version\n\n" +
                "Plateforme de dépôt et retrait pour vos comptes de paris sportifs.\n\n" +
                "© 2026 SBS Cash"
            )
            .setPositiveButton("Fermer", null)
            .show()
    }

    private fun afficherDialogChangerMotDePasse() {
        // Inflated with no parent, so the dialog's width is set explicitly after show below.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_changer_motdepasse, null)
        val etAncien    = dialogView.findViewById<TextInputEditText>(R.id.etAncien)
        val etNouveau   = dialogView.findViewById<TextInputEditText>(R.id.etNouveau)
        val etConfirmer = dialogView.findViewById<TextInputEditText>(R.id.etConfirmer)

        val dialog = AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .create()

        dialogView.findViewById<View>(R.id.btnAnnuler).setOnClickListener {
            dialog.dismiss()
        }

        // The checks run in order: empty fields, then mismatch, then length. For example,
        // "abc"/"abc" passes the first two checks and stops at the 6-character minimum. The dialog
        // closes only when all checks pass, so a failed check keeps the entered text.
        dialogView.findViewById<View>(R.id.btnValider).setOnClickListener {
            val ancien    = etAncien.text.toString()
            val nouveau   = etNouveau.text.toString()
            val confirmer = etConfirmer.text.toString()

            if (ancien.isBlank() || nouveau.isBlank() || confirmer.isBlank()) {
                Toast.makeText(context, "Remplissez tous les champs", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (nouveau != confirmer) {
                Toast.makeText(context, "Les mots de passe ne correspondent pas", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (nouveau.length < 6) {
                Toast.makeText(context, "Minimum 6 caractères", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            dialog.dismiss()
            changerMotDePasse(ancien, nouveau)
        }

        dialog.show()
        // Sets the width to 92% of the screen, for example 1080 px × 0.92 = 993.6, truncated to
        // 993 px.
        dialog.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.92).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun changerMotDePasse(ancien: String, nouveau: String) {
        // With no signed-in user, or an account without an email, this returns without showing any
        // message.
        val user  = FirebaseAuth.getInstance().currentUser ?: return
        val email = user.email ?: return
        // The current password is verified by reauthenticating with it. Any reauthentication
        // failure is reported as an incorrect current password, whatever its cause.
        val cred  = com.google.firebase.auth.EmailAuthProvider.getCredential(email, ancien)

        // Firebase requires a recent login before the password can be changed
        user.reauthenticate(cred).addOnSuccessListener {
            // Runs only after reauthentication succeeds; if this step fails, the toast shows the
            // exception's own message.
            user.updatePassword(nouveau).addOnSuccessListener {
                Toast.makeText(context, "✅ Mot de passe modifié", Toast.LENGTH_SHORT).show()
            }.addOnFailureListener { e ->
                Toast.makeText(context, "❌ Erreur : ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }.addOnFailureListener {
            Toast.makeText(context, "❌ Mot de passe actuel incorrect", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed before the binding is cleared. Guests never register a listener,
        // hence the null-aware call.
        profilListener?.remove()
        _binding = null
    }
}
