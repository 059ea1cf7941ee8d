/*
 * Arranges items in one horizontal, non-reversed row and makes item layout params three quarters
 * of the RecyclerView's width, both when creating default params and when checking existing ones.
 */
package com.eltano.app.ui.coupons

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CarouselLayoutManager(context: Context)
    : LinearLayoutManager(
    context,
    HORIZONTAL,
    false
)
{
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            (width * 0.75).toInt(), // 75% de la largeur
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        // The check also rewrites the width, so a 400 px wide RecyclerView gets 300 px items; a
        // null lp is left as is.
        lp?.width = (width * 0.75).toInt()
        return super.checkLayoutParams(lp)
    }
}
