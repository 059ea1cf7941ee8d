/*
 * Phone-number sign-in screen. A remembered number is loaded from shared preferences. On submit
 * the inputs are checked, the phone number is turned into an email, and repository.connexion runs
 * in lifecycleScope. On success an FCM token save is started and the screen navigates home; on
 * failure a toast appears and the controls are restored. Forgot-password reads the app config and
 * offers a WhatsApp link. _binding is checked after each suspension because the view may be gone
 * by then.
 */
package com.eltano.app.ui.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.firebase.messaging.FirebaseMessaging
import com.eltano.app.R
import com.eltano.app.data.repository.FirebaseRepository
import com.eltano.app.databinding.FragmentLoginBinding
import java.net.URLEncoder
import kotlinx.coroutines.launch

class LoginFragment : Fragment() {

    private var _binding: FragmentLoginBinding? = null
    private val binding get() = _binding!!
    /**
     * One repository instance serves the login, the config lookup and the token save.
     */
    private val repository = FirebaseRepository()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ✅ Charger numéro sauvegardé si "Se souvenir" cochée
        val prefs = requireContext().getSharedPreferences("guiroum_prefs", Context.MODE_PRIVATE)
        // The default "" counts as nothing saved, so the field stays empty and the checkbox stays
        // unchecked.
        val numeroSauvegarde = prefs.getString("telephone_sauvegarde", "")
        if (!numeroSauvegarde.isNullOrBlank()) {
            binding.etTelephone.setText(numeroSauvegarde)
            binding.cbSeSouvenir.isChecked = true
        }

        binding.btnLogin.setOnClickListener {
            val telephone = binding.etTelephone.text.toString().trim()
            // Both values are trimmed, so a password typed as " abc " is submitted as "abc".
            val password  = binding.etPassword.text.toString().trim()

            if (telephone.isBlank() || password.isBlank()) {
                Toast.makeText(context, "Remplissez tous les champs", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // ✅ Sauvegarder ou effacer le numéro selon la case cochée
            if (binding.cbSeSouvenir.isChecked) {
                prefs.edit().putString("telephone_sauvegarde", telephone).apply()
            } else {
                prefs.edit().remove("telephone_sauvegarde").apply()
            }

            // The phone number becomes the local part, so "12345" becomes
            // "12345@app-users.example", and the repository sees only that email.
            val email = "$telephone@app-users.example"
            login(email, password)
        }

        binding.tvRegister.setOnClickListener {
            findNavController().navigate(R.id.action_login_to_register)
        }

        binding.tvMotDePasseOublie.setOnClickListener {
            afficherDialogMotDePasseOublie()
        }
    }

    private fun login(email: String, password: String) {
        binding.progressBar.visibility = View.VISIBLE
        // Disabling the button blocks a second login while one is running. Only the failure path
        // turns it back on, because success leaves the screen.
        binding.btnLogin.isEnabled = false

        lifecycleScope.launch {
            val result = repository.connexion(email, password)

            // The token save starts before the view check, so it runs even if the user has already
            // left this screen.
            result.onSuccess { userId ->
                // ✅ Sauvegarder le token FCM après connexion réussie
                sauvegarderFCMToken(userId)

                // The view is gone once the user has left this screen, and the action exists only
                // here.
                if (_binding == null) return@onSuccess
                findNavController().navigate(R.id.action_login_to_home)
            }

            result.onFailure { exception ->
                Toast.makeText(
                    context,
                    "Échec connexion : ${exception.message}",
                    Toast.LENGTH_LONG
                ).show()
                if (_binding == null) return@onFailure
                // Restores the controls so the user can retry.
                binding.progressBar.visibility = View.GONE
                binding.btnLogin.isEnabled = true
            }
        }
    }

    // ✅ DIALOG MOT DE PASSE OUBLIÉ → WhatsApp support
    private fun afficherDialogMotDePasseOublie() {
        // Read before the coroutine starts, so it reflects the field's value at tap time.
        val telephone = binding.etTelephone.text.toString().trim()

        lifecycleScope.launch {
            val configResult = repository.getAppConfig()
            // A failed config call, a null config and a null field all become null here and take
            // the toast branch.
            val whatsappSupport = configResult.getOrNull()?.whatsappSupport?.trim()

            if (whatsappSupport.isNullOrBlank()) {
                Toast.makeText(
                    context,
                    "Support indisponible pour le moment",
                    Toast.LENGTH_SHORT
                ).show()
                return@launch
            }

            val message = if (telephone.isNotBlank()) {
                "Bonjour, j'ai oublié mon mot de passe EltaNo. Mon numéro : $telephone"
            } else {
                "Bonjour, j'ai oublié mon mot de passe EltaNo."
            }

            // Keeps only digits, so "+1 (555) 010-0000" becomes "15550100000", the digits-only
            // form that wa.me links use.
            val numeroClean = whatsappSupport.replace(Regex("[^0-9]"), "")
            // URLEncoder does form encoding, so spaces in the message become "+".
            val url = "https://wa.me/$numeroClean?text=" + URLEncoder.encode(message, "UTF-8")

            AlertDialog.Builder(requireContext())
                .setTitle("🔑 Mot de passe oublié")
                .setMessage("Contactez notre support WhatsApp avec votre numéro de téléphone pour réinitialiser votre mot de passe.")
                .setPositiveButton("Contacter WhatsApp") { _, _ ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
                .setNegativeButton("Annuler", null)
                .show()
        }
    }

    // ✅ Sauvegarder le token Firebase Cloud Messaging
    private fun sauvegarderFCMToken(userId: String) {
        // Fetching the token is asynchronous. Login navigation does not wait for it, and its
        // failure is only printed.
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token ->
                lifecycleScope.launch {
                    try {
                        // Any exception thrown while saving the token is caught and printed, so a
                        // failed save never reaches the user.
                        repository.updateProfil(userId, mapOf("fcmToken" to token))
                        println("✅ FCM Token sauvegardé avec succès")
                    } catch (e: Exception) {
                        println("❌ Erreur sauvegarde FCM Token: ${e.message}")
                    }
                }
            }
            .addOnFailureListener { exception ->
                println("❌ Erreur récupération FCM Token: ${exception.message}")
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Same as the other screen: clears the view reference so the hierarchy can be freed.
        _binding = null
    }
}
