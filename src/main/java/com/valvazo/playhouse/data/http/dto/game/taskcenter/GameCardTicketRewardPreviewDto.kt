/*
 * Previews a card-ticket reward as an item key, an amount and an optional icon.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

/**
 * Because every field has a default, Kotlin also generates a no-argument constructor.
 */
@Keep
data class GameCardTicketRewardPreviewDto(
    val itemKey: String = "",
    val amount: Long = 0L,
    val icon: GameAssetRefDto? = null,
)
