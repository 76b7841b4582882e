/*
 * Nullable pay settings: diamond cost per inspiration regeneration, the user's free regenerations
 * each day, and today's free regeneration count.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiChatInspirationCostDiamondPayConfig(
    val everyInspirationRegenerateCostDiamond: Int?,
    val userEveryDayFreeInspirationRegenerateCount: Int?,
    val userTodayFreeInspirationRegenerateCount: Int?
) : Serializable
