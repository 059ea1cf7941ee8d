/*
 * Shows coupons in a vertical list. Once the view exists, it installs an empty CouponAdapter and
 * loads coupons from FirebaseRepository in a coroutine tied to the fragment's lifecycle. The
 * result switches between the progress bar, the list and a message for an empty or failed load.
 * The view binding is only set between onCreateView and onDestroyView, so each UI step that may
 * run later checks it first.
 */
package com.eltano.app.ui.coupons

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.eltano.app.data.repository.FirebaseRepository
import com.eltano.app.databinding.FragmentCouponBinding

import kotlinx.coroutines.launch

class CouponsFragment : Fragment() {

    private var _binding: FragmentCouponBinding? = null
    /**
     * Throws if read outside the span between onCreateView and onDestroyView, hence the _binding
     * checks below.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: CouponAdapter
    private val repository = FirebaseRepository()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCouponBinding
            .inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        adapter = CouponAdapter(emptyList())
        // The default orientation is vertical, so cards stack down the screen.
        binding.rvCoupons.layoutManager = LinearLayoutManager(context)
        binding.rvCoupons.adapter = adapter

        chargerCoupons()
    }

    private fun chargerCoupons() {
// Guard — si binding null on sort
        if (_binding == null) return

        binding.progressBar.visibility = View.VISIBLE
        binding.tvVide.visibility = View.GONE

        lifecycleScope.launch {
            Log.d("COUPONS", "🔄 Chargement coupons...")

            // lifecycleScope follows the fragment, not its view, so the view may be destroyed
            // before this returns; that is why _binding is checked again afterwards.
            val result = repository.getCoupons()

            Log.d("COUPONS", "Résultat: $result")

            // ✅ Guard après coroutine
            if (_binding == null) return@launch

            // Hidden on both success and failure, before either branch runs.
            binding.progressBar.visibility = View.GONE

            result.onSuccess { coupons ->
                Log.d("COUPONS", "✅ ${coupons.size} coupons trouvés")
                if (_binding != null) {
                    if (coupons.isEmpty()) {
                        binding.tvVide.visibility = View.VISIBLE
                        binding.rvCoupons.visibility = View.GONE
                    } else {
                        binding.tvVide.visibility = View.GONE
                        binding.rvCoupons.visibility = View.VISIBLE
                        adapter.updateData(coupons)

                        binding.tvTitre.alpha = 0f
                        binding.tvTitre.translationY = -30f
                        binding.tvTitre.animate()
                            .alpha(1f).translationY(0f)
                            .setDuration(500)
                            .setInterpolator(android.view.animation.DecelerateInterpolator())
                            .start()
                    }
                }
            }

            result.onFailure { error ->
                Log.e("COUPONS", "❌ Erreur: ${error.message}")
                if (_binding != null) {
                    // Reuses the empty-state text view to report the failure.
                    binding.tvVide.text = "❌ Erreur chargement"
                    binding.tvVide.visibility = View.VISIBLE
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the views can be released; coroutine code that is still pending
        // then sees null and skips its UI updates.
        _binding = null
    }
}
