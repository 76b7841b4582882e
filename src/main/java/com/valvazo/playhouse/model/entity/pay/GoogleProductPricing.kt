/*
 * Holds a product's display price and its pricing phases, splitting the phases by recurrence mode.
 */
package com.valvazo.playhouse.model.entity.pay

data class GoogleProductPricing(
    val productId: String,
    val displayPrice: PricingPhaseItem?,
    val phases: List<PricingPhaseItem>,
) {
    /**
     * Takes the first phase whose recurrenceMode isn't 1, or null if there is none; for phase
     * modes [2, 1], offerPrice is phase 0 and originalPrice is phase 1.
     */
    val offerPrice: PricingPhaseItem? get() = phases.firstOrNull { it.recurrenceMode != 1 }
    val originalPrice: PricingPhaseItem? get() = phases.firstOrNull { it.recurrenceMode == 1 }
}
