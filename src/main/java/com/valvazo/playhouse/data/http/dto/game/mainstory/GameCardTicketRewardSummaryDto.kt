/*
 * Summarizes card ticket rewards as an amount, kept as a string, plus an optional icon.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class GameCardTicketRewardSummaryDto(
    val grantAmount: String = "0",
    val icon: GameAssetRefDto? = null,
)
