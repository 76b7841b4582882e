/*
 * Describes one check-in step: its number, icon, reward previews and checked-in flag. Every field
 * has a default, so keys missing from the response leave zero, false, empty or null.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class GameCheckInRewardStepDto(
    val checkInNo: Long = 0,
    val icon: GameAssetRefDto? = null,
    val rewardPreview: List<GameRewardPreviewDto> = emptyList(),
    val checkedIn: Boolean = false,
    val rewardSetPreview: GameRewardSetPreviewDto? = null,
)
