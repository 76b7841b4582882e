/*
 * Picks a product's first offer phase and first full-price phase out of its items, recomputing
 * both each time they are read, so replacing items takes effect at once.
 */
package com.valvazo.playhouse.model.entity.pay

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PayPricingPhase(
    val productId: String,
    var items: List<PricingPhaseItem> = emptyList()
) : Serializable {

    // recurrenceMode为1是原价，其它都是offer
    val offer: PricingPhaseItem? get() = items.firstOrNull { it.recurrenceMode != 1 }

    val origin: PricingPhaseItem? get() = items.firstOrNull { it.recurrenceMode == 1 }

    val isOffer: Boolean get() = offer != null
}
