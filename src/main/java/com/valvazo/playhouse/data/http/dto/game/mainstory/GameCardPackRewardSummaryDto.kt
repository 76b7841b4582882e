/*
 * Groups card pack reward entries under one optional icon; an absent list stays empty, not null.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class GameCardPackRewardSummaryDto(
    val icon: GameAssetRefDto? = null,
    val items: List<GameCardPackRewardSummaryItemDto> = emptyList(),
)
