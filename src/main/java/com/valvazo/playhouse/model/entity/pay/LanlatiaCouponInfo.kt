/*
 * Holds a coupon's terms and lowers a price in cents by either a flat amount or a percentage,
 * leaving the price unchanged when the coupon is inactive or expired.
 */
package com.valvazo.playhouse.model.entity.pay

import androidx.annotation.Keep
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

@Keep
data class LanlatiaCouponInfo(
    val discountModel: String?,
    val amountOff: Double = 0.0,
    val currency: String?,
    val percentageOff: Double = 0.0,
    val durationType: String?,
    val active: Boolean = false,
    val expiresAt: String?
) : Serializable {

    private fun isExpired(): Boolean {
        if (expiresAt.isNullOrEmpty()) return false
        return try {
            // Expects a timestamp with a numeric zone offset such as +0000; a string that fails to
            // parse counts as not expired.
            val parsed = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(expiresAt)
            parsed != null && parsed.time < System.currentTimeMillis()
        } catch (e: Exception) {
            false
        }
    }

    /** Applies this coupon to a price in cents; the result stays within 0..baseCents. */
    fun discountedCents(baseCents: Int): Int {
        if (!active || baseCents <= 0 || isExpired()) return baseCents
        // Example: FLAT with amountOff 2.5 on 1000 gives 750, PERCENTAGE with 20 on 1000 gives
        // 800, and any other model keeps 1000.
        val raw = when (discountModel?.uppercase(Locale.US)) {
            "FLAT" -> baseCents - (amountOff * 100).toInt()
            "PERCENTAGE" -> (baseCents * (100.0 - percentageOff) / 100.0).toInt()
            else -> baseCents
        }
        return raw.coerceIn(0, baseCents)
    }
}
