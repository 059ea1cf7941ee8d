/*
 * Shows a promotional dialog with a title, a message and an optional image, all passed as fragment
 * arguments through newInstance. Once the view exists it fills the texts, loads or hides the
 * image, wires two close buttons and plays an entry animation. onStart then sizes the window to
 * 90% of the screen width with a transparent background. The cross button shakes the dialog before
 * closing it, while the other button closes it at once. Both paths end in onDismiss, which calls
 * onDismissCallback if one is set.
 */
package com.eltano.app.ui.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.eltano.app.databinding.DialogPromoBinding

class PromoDialogFragment : DialogFragment() {

    /**
     * The binding exists only between onCreateView and onDestroyView. Reading binding outside that
     * span throws because of the non-null assertion.
     */
    private var _binding: DialogPromoBinding? = null
    private val binding get() = _binding!!

    /**
     * This is not kept in the arguments, so an instance recreated by the system starts with it
     * null.
     */
    var onDismissCallback: (() -> Unit)? = null

    companion object {
        private const val ARG_TITRE = "titre"
        private const val ARG_MESSAGE = "message"
        private const val ARG_IMAGE = "imageUrl"

        /**
         * The values go into a Bundle so the fragment can be rebuilt with them. An empty imageUrl,
         * the default, hides the image.
         */
        fun newInstance(
            titre: String,
            message: String,
            imageUrl: String = ""
        ): PromoDialogFragment {
            return PromoDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITRE, titre)
                    putString(ARG_MESSAGE, message)
                    putString(ARG_IMAGE, imageUrl)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DialogPromoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments fall back to empty text rather than failing.
        binding.tvPromoTitre.text = arguments?.getString(ARG_TITRE) ?: ""
        binding.tvPromoMessage.text = arguments?.getString(ARG_MESSAGE) ?: ""

        val imageUrl = arguments?.getString(ARG_IMAGE) ?: ""
        if (imageUrl.isNotBlank()) {
            binding.ivPromo.visibility = View.VISIBLE
            // Passing the fragment ties the image load to this fragment's lifecycle.
            Glide.with(this).load(imageUrl).into(binding.ivPromo)
        } else {
            binding.ivPromo.visibility = View.GONE
        }

        binding.btnFermerCroix.setOnClickListener { dismissWithShake() }
        binding.btnFermerPromo.setOnClickListener { dismiss() }

        animerApparition(view)
    }

    /**
     * The start values are set before the animators run so the first frame is already 300 px
     * lower, transparent and at 92% scale, with no flash of the final layout.
     */
    private fun animerApparition(view: View) {
        view.translationY = 300f
        view.alpha = 0f
        view.scaleX = 0.92f
        view.scaleY = 0.92f

        // All four animations start together. Alpha finishes at 280 ms, while position and scale
        // take 420 ms and overshoot slightly past their end before settling.
        val anim = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 300f, 0f).apply {
                    duration = 420L; interpolator = OvershootInterpolator(1.1f)
                },
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
                    duration = 280L; interpolator = DecelerateInterpolator()
                },
                ObjectAnimator.ofFloat(view, "scaleX", 0.92f, 1f).apply {
                    duration = 420L; interpolator = OvershootInterpolator(1.1f)
                },
                ObjectAnimator.ofFloat(view, "scaleY", 0.92f, 1f).apply {
                    duration = 420L; interpolator = OvershootInterpolator(1.1f)
                }
            )
        }
        anim.start()
    }

    private fun dismissWithShake() {
        val root = binding.root
        // The keyframes swing right and left with shrinking reach (18, 14, 10 and 6 px) and return
        // to 0 over 500 ms.
        val shake = ObjectAnimator.ofFloat(root, "translationX",
            0f, 18f, -18f, 14f, -14f, 10f, -10f, 6f, -6f, 0f).apply {
            duration = 500L; interpolator = DecelerateInterpolator()
            // The dialog closes from the update listener when it sees the final frame, so the
            // shake completes before the window goes.
            addUpdateListener { if (it.animatedFraction >= 1f) dismiss() }
        }
        shake.start()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // For example, on a 1080 px wide screen the dialog is 972 px wide, and its height
            // follows the content.
            val width = (resources.displayMetrics.widthPixels * 0.9).toInt()
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The transparent background lets only the layout's own shape show instead of the
            // default dialog frame.
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to views that have been destroyed.
        _binding = null
    }
}
