/*
 * Account-type chooser screen built on view binding. Each of its three tap targets either follows
 * a navigation-graph action, to registration or to login, or shows an informational dialog that
 * leads nowhere. The binding exists only between onCreateView and onDestroyView, and all click
 * listeners are set up in between.
 */
package com.eltano.app.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.eltano.app.R
import com.eltano.app.databinding.FragmentChoixTypeCompteBinding

class ChoixTypeCompteFragment : Fragment() {

    private var _binding: FragmentChoixTypeCompteBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, so only code
     * running while the view exists may use it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attachToRoot leaves attaching the returned root to the fragment
        // manager.
        _binding = FragmentChoixTypeCompteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Compte Parieur → formulaire inscription normal
        binding.cardCompteParieur.setOnClickListener {
            findNavController().navigate(R.id.action_choixTypeCompte_to_registerFragment)
        }

        // Compte Agent → bientôt disponible
        binding.cardCompteAgent.setOnClickListener {
            // The positive button has a null listener, so tapping it only dismisses the dialog and
            // the user stays on this screen.
            AlertDialog.Builder(requireContext())
                .setTitle("🧑‍💼 Compte Agent")
                .setMessage("Cette fonctionnalité arrive très prochainement. Revenez bientôt !")
                .setPositiveButton("Compris", null)
                .show()
        }

        // Déjà un compte → LoginFragment
        binding.tvLogin.setOnClickListener {
            findNavController().navigate(R.id.action_choixTypeCompte_to_loginFragment)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the hierarchy can be freed while the fragment instance lives
        // on, for example on the back stack.
        _binding = null
    }
}
