/*
 * Handles sign-up: it reads and checks the form, creates an auth account through the repository
 * with an email built from the phone number, then writes a User profile under the returned uid and
 * goes to home. The click listener does the checks and the country-name-to-code lookup, then hands
 * off to inscrire, which runs both repository calls in a coroutine. compteSansProfil carries a
 * created-but-profileless account across clicks so a retry skips account creation. _binding lives
 * from onCreateView to onDestroyView, so code that resumes after a suspension checks it before
 * touching views.
 */
package com.eltano.app.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.eltano.app.R
import com.eltano.app.data.model.User
import com.eltano.app.data.repository.FirebaseRepository
import com.eltano.app.databinding.FragmentRegisterBinding
import kotlinx.coroutines.launch

class RegisterFragment : Fragment() {

    private var _binding: FragmentRegisterBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    private val repository = FirebaseRepository()
    /** Email and uid of an account created here whose profile write failed, reused on retry. */
    private var compteSansProfil: Pair<String, String>? = null

    /**
     * linkedMapOf keeps insertion order, so the dropdown lists countries exactly in this order.
     * Keys are the names shown and matched against the field text; values are the codes stored in
     * the profile.
     */
    private val paysMap = linkedMapOf(
        "Burkina Faso" to "BF",
        "Côte d'Ivoire" to "CI",
        "Sénégal" to "SN",
        "Mali" to "ML",
        "Ghana" to "GH",
        "Togo" to "TG",
        "Bénin" to "BJ",
        "Niger" to "NE",
        "Guinée" to "GN",
        "Guinée-Bissau" to "GW",
        "Libéria" to "LR",
        "Sierra Leone" to "SL",
        "Nigéria" to "NG",
        "Cameroun" to "CM",
        "Gabon" to "GA",
        "Congo" to "CG",
        "RDC" to "CD",
        "Tchad" to "TD",
        "Centrafrique" to "CF",
        "Gambie" to "GM",
        "Cap-Vert" to "CV",
        "Mauritanie" to "MR"
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRegisterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupPaysSpinner()

        binding.btnRegister.setOnClickListener {
            val nom = binding.etNom.text.toString().trim()
            val prenom = binding.etPrenom.text.toString().trim()
            val telephone = binding.etTelephone.text.toString().trim()
            val paysNom = binding.spinnerPays.text.toString().trim()
            // Trimming applies to the password too, so surrounding spaces are dropped before both
            // the length check and account creation. For example, " abc12 " becomes "abc12", which
            // has 5 characters and is rejected.
            val password = binding.etPassword.text.toString().trim()
            val confirmPassword = binding.etConfirmPassword.text.toString().trim()

            if (nom.isBlank() || prenom.isBlank() || telephone.isBlank()
                || paysNom.isBlank() || password.isBlank() || confirmPassword.isBlank()) {
                Toast.makeText(context, "Remplissez tous les champs obligatoires", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (password.length < 6) {
                Toast.makeText(context, "Mot de passe minimum 6 caractères", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (password != confirmPassword) {
                Toast.makeText(context, "Les mots de passe ne correspondent pas", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // A name found in the map yields its code, for example "Ghana" gives "GH". Any other
            // text in the field is stored as typed, for example "France" stays "France".
            val codePays = paysMap[paysNom] ?: paysNom
            inscrire(nom, prenom, telephone, codePays, password)
        }

        binding.tvLogin.setOnClickListener {
            findNavController().navigate(R.id.action_register_to_login)
        }
    }

    private fun setupPaysSpinner() {
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            paysMap.keys.toList()
        )
        binding.spinnerPays.setAdapter(adapter)
    }

    private fun inscrire(nom: String, prenom: String, telephone: String, pays: String, password: String) {
        // Disabling the button blocks a second submit while the coroutine runs. Only the failure
        // branches turn it back on; on success the fragment navigates away.
        binding.progressBar.visibility = View.VISIBLE
        binding.btnRegister.isEnabled = false

        // Account email derived from the phone number
        val email = "$telephone@app-users.example"

        lifecycleScope.launch {
            // The saved uid is reused only when the email, and so the phone number, matches the
            // failed attempt. A different number goes through repository.inscription again.
            val inscriptionResult = compteSansProfil?.takeIf { it.first == email }
                ?.let { Result.success(it.second) } ?: repository.inscription(email, password)

            if (inscriptionResult.isSuccess) {
                val uid = inscriptionResult.getOrThrow()
                val user = User(
                    uid = uid,
                    nom = nom,
                    prenom = prenom,
                    telephone = telephone,
                    pays = pays
                )

                // The profile is written only after the account exists and uses its uid. If this
                // write fails, the user can submit again with the same number, and the account
                // created here gets its profile.
                val profilResult = repository.creerProfil(user)
                // This is set before the view check, so the retry state is recorded even when the
                // view is already gone.
                compteSansProfil = if (profilResult.isSuccess) null else email to uid
                // lifecycleScope follows the fragment, not its view, so the coroutine can resume
                // after onDestroyView, and binding would throw then.
                if (_binding == null) return@launch
                if (profilResult.isSuccess) {
                    findNavController().navigate(R.id.action_register_to_home)
                } else {
                    Toast.makeText(context, "Erreur création profil", Toast.LENGTH_LONG).show()
                    binding.progressBar.visibility = View.GONE
                    binding.btnRegister.isEnabled = true
                }
            } else {
                // When the exception has no message, the toast shows the text "null".
                val erreur = inscriptionResult.exceptionOrNull()?.message
                Toast.makeText(context, "Erreur inscription : $erreur", Toast.LENGTH_LONG).show()
                if (_binding == null) return@launch
                binding.progressBar.visibility = View.GONE
                binding.btnRegister.isEnabled = true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the destroyed view hierarchy from being held by the
        // fragment. Later reads of binding throw.
        _binding = null
    }
}
