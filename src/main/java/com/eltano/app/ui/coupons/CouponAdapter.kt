/*
 * Binds a list of Coupon objects to item_coupon cards, filling the image, type badge, title,
 * description, an optional copyable code and the expiry date. Each bind resets the card's views
 * and replays staggered entrance animations. It also restarts endless image animations, whose
 * animators the ViewHolder keeps so the next bind on the same holder can cancel them. The whole
 * list is swapped through updateData, which makes the RecyclerView rebind every visible card.
 */
package com.eltano.app.ui.coupons

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.eltano.app.R
import com.eltano.app.data.model.Coupon

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CouponAdapter(
    private var coupons: List<Coupon>
) : RecyclerView.Adapter<CouponAdapter.ViewHolder>() {

    /**
     * Looks each child view up once when the holder is created, so binds only set values on views
     * already found.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivCoupon: ImageView = view.findViewById(R.id.ivCoupon)
        val tvType: TextView = view.findViewById(R.id.tvType)
        val dotLive: View = view.findViewById(R.id.dotLive)
        val tvTitre: TextView = view.findViewById(R.id.tvTitreCoupon)
        val tvDescription: TextView = view.findViewById(R.id.tvDescription)
        val layoutCode: LinearLayout = view.findViewById(R.id.layoutCode)
        val tvCode: TextView = view.findViewById(R.id.tvCode)
        val btnCopier: TextView = view.findViewById(R.id.btnCopier)
        val tvExpiration: TextView = view.findViewById(R.id.tvExpiration)
        /** The endless pulse and wobble of the coupon this holder showed last. */
        var animationsImage: List<Animator> = emptyList()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_coupon, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes the current list directly, so it must come from the same list that
        // getItemCount reported.
        val coupon = coupons[position]

        // ── IMAGE ─────────────────────────────────────
        if (coupon.image.isNotBlank()) {
            // Shows a dark gray placeholder while the URL loads, then crops the image to fill the
            // view.
            Glide.with(holder.itemView.context)
                .load(coupon.image)
                .centerCrop()
                .placeholder(
                    android.R.color.darker_gray
                )
                .into(holder.ivCoupon)
        } else {
            // A recycled holder may still show, or be loading, another coupon's image.
            Glide.with(holder.itemView.context).clear(holder.ivCoupon)
            holder.ivCoupon.setImageDrawable(null)
        }

        // ── TYPE ──────────────────────────────────────
        holder.tvType.text = when (coupon.type) {
            "code_promo" -> "🎁 CODE PROMO"
            "offre" -> "🎯 OFFRE"
            "prono" -> "🔮 PRONO"
            else -> coupon.type.uppercase()
        }

        // ── TITRE ─────────────────────────────────────
        holder.tvTitre.text = coupon.titre

        // ── DESCRIPTION ───────────────────────────────
        holder.tvDescription.text = coupon.description

        // ── CODE COUPON ───────────────────────────────
        if (coupon.codeCoupon.isNotBlank()) {
            // A recycled holder may have had the row hidden, so it is made visible again
            // explicitly.
            holder.layoutCode.visibility = View.VISIBLE
            holder.tvCode.text = coupon.codeCoupon
            // Setting the listener on each bind replaces the previous coupon's listener, and the
            // lambda captures this coupon's code.
            holder.btnCopier.setOnClickListener {
                val clipboard = holder.itemView.context
                    .getSystemService(
                        Context.CLIPBOARD_SERVICE
                    ) as ClipboardManager
                clipboard.setPrimaryClip(
                    ClipData.newPlainText(
                        "code",
                        coupon.codeCoupon
                    )
                )
                Toast.makeText(
                    holder.itemView.context,
                    "✅ Code copié !",
                    Toast.LENGTH_SHORT
                ).show()

                // Animation bouton
                it.animate()
                    .scaleX(0.85f)
                    .scaleY(0.85f)
                    .setDuration(80)
                    .withEndAction {
                        // it is still the clicked button, because withEndAction's Runnable has no
                        // parameter; the button shrinks to 85% in 80 ms, then returns to full size
                        // in 120 ms.
                        it.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(120)
                            .start()
                    }.start()
            }
        } else {
            // Hiding the whole row also hides the copy button, whose old listener is not reached
            // while hidden.
            holder.layoutCode.visibility = View.GONE
        }

        // ── EXPIRATION ────────────────────────────────
        if (coupon.dateExpiration > 0
            && coupon.dateExpiration != Long.MAX_VALUE) {
            // Zero, negative values and Long.MAX_VALUE count as no expiry; any other value is a
            // millisecond timestamp shown as day/month and hour:minute in the device locale.
            val format = SimpleDateFormat(
                "dd/MM à HH:mm",
                Locale.getDefault()
            )
            holder.tvExpiration.text =
                "⏳ Expire le " +
                        format.format(Date(coupon.dateExpiration))
        } else {
            // Cleared so a recycled card doesn't keep the previous coupon's date.
            holder.tvExpiration.text = ""
        }

        // ── ANIMATIONS ────────────────────────────────

        // Entrée — fade + slide bottom
        holder.itemView.alpha = 0f
        // Entrance delays grow by 120 ms per position up to position 3, which starts the card at
        // 360 ms, the image at 560, the badge at 660 and the code at 760. Cards further down,
        // reached by scrolling, start as soon as position 3 would.
        val rang = minOf(position, 3)
        // Alpha and offset are reset on every bind, so a card replays its entrance each time it is
        // rebound, including after updateData.
        holder.itemView.translationY = 80f
        holder.itemView.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(500)
            .setStartDelay((rang * 120).toLong())
            .setInterpolator(
                android.view.animation
                    .DecelerateInterpolator()
            )
            .start()

        // Image — zoom entrée
        holder.ivCoupon.scaleX = 1.1f
        // Starts at 110% and settles to full size over 700 ms, 200 ms after the card begins.
        holder.ivCoupon.scaleY = 1.1f
        holder.ivCoupon.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(700)
            .setStartDelay((rang * 120 + 200).toLong())
            .setInterpolator(
                android.view.animation
                    .DecelerateInterpolator()
            )
            .start()

        // Badge type — bounce
        holder.tvType.scaleX = 0f
        // Scaling from 0 with an overshoot makes the badge pop slightly past full size before
        // settling.
        holder.tvType.scaleY = 0f
        holder.tvType.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(300)
            .setStartDelay((rang * 120 + 300).toLong())
            .setInterpolator(
                android.view.animation
                    .OvershootInterpolator(2f)
            )
            .start()

        // Code coupon — slide gauche
        if (coupon.codeCoupon.isNotBlank()) {
            // Only a visible code row is reset and slid in from 100 px to the left.
            holder.layoutCode.translationX = -100f
            holder.layoutCode.alpha = 0f
            holder.layoutCode.animate()
                .translationX(0f)
                .alpha(1f)
                .setDuration(400)
                .setStartDelay(
                    (rang * 120 + 400).toLong()
                )
                .setInterpolator(
                    android.view.animation
                        .DecelerateInterpolator()
                )
                .start()
        }

        // Image — pulse subtil permanent
        holder.animationsImage.forEach { it.cancel() }
        ObjectAnimator.ofFloat(
            holder.ivCoupon, "scaleX",
            1f, 1.015f, 1f
        ).apply {
            // Pulse goes 1 → 1.015 → 1 over 2500 ms and repeats indefinitely. Each bind stops the
            // holder's previous set and wobble before starting new ones.
            duration = 2500
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }.also { scaleX ->
            ObjectAnimator.ofFloat(
                holder.ivCoupon, "scaleY",
                1f, 1.015f, 1f
            ).apply {
                duration = 2500
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
            }.also { scaleY ->
                holder.animationsImage = listOf(AnimatorSet().apply {
                    playTogether(scaleX, scaleY)
                    start()
                })
            }
        }

        ObjectAnimator.ofFloat(
            holder.ivCoupon, "rotation",
            0f, 1f, -1f, 0.8f, -0.8f, 0f
        ).apply {
            duration = 400
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            // Unlike the entrance delays, this one is not capped by rang: position 10 waits 1500
            // ms before its first wobble, after which each 400 ms cycle restarts at 0° with no
            // pause.
            startDelay = (position * 150).toLong()
        }.also { holder.animationsImage += it }.start()

    }

    /**
     * Counts the list most recently passed in, either in the constructor or through updateData.
     */
    override fun getItemCount(): Int = coupons.size

    fun updateData(newCoupons: List<Coupon>) {
        coupons = newCoupons
        // Rebinds every visible card rather than computing item differences, so all of them replay
        // their entrance animations.
        notifyDataSetChanged()
    }
}
