/*
 * Groups reward components with an optional check-in preview. A missing component list defaults to
 * empty rather than null.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep

@Keep
data class GameRewardSetPreviewDto(
    val components: List<GameRewardComponentPreviewDto> = emptyList(),
    val checkInPreview: GameCheckInRewardPreviewDto? = null,
)
