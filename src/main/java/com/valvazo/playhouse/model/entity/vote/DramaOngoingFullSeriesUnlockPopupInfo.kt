/*
 * Holds the title, prices, description, estimated full release time and button text for a
 * full-series unlock popup.
 */
package com.valvazo.playhouse.model.entity.vote

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DramaOngoingFullSeriesUnlockPopupInfo(
    val title: String?,

    val discountRatioText: String?,

    val discountedPriceText: String?,

    val unlockPrice: Int?,

    val originalPrice: Int?,

    val description: String?,

    val estimatedFullReleaseTimeText: String?,

    val estimatedFullReleaseTimeUnixSecond: Long?,

    val buttonText: String?,
) : Serializable
