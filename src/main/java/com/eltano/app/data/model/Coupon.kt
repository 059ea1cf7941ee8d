/*
 * Every property has a default, so Coupon() builds an active, non-premium "prono" coupon with
 * dateExpiration 0.
 */
package com.eltano.app.data.model

data class Coupon(
    val id: String = "",
    val image: String = "",
    val type: String = "prono",
    val titre: String = "",
    val description: String = "",
    val codeCoupon: String = "",
    val dateExpiration: Long = 0L,
    val actif: Boolean = true,
    val ordre: Int = 0,
    val premium: Boolean = false
)
