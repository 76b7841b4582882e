/*
 * Wraps stat reward summary items in a list that defaults to empty.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class GameCharacterStatRewardSummaryDto(
    val items: List<GameCharacterStatRewardSummaryItemDto> = emptyList(),
)
