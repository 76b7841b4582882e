/*
 * Carries one task with its status, progress against a target, navigation target, latest and set
 * reward previews, and icon.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

/**
 * Every property has a default, so an instance can be built from any subset of fields; nested
 * objects default to null or an empty list.
 */
@Keep
data class GameTaskDto(
    val taskId: String = "0",
    val taskKey: String = "",
    val displayName: String = "",
    val description: String = "",
    val progressStatus: String = "",
    val progressValue: Long = 0,
    val targetValue: Long = 0,
    val navigation: GameTaskNavigationDto? = null,
    val latestRewards: List<GameRewardPreviewDto> = emptyList(),
    val icon: GameAssetRefDto? = null,
    val rewardSetPreview: GameRewardSetPreviewDto? = null,
    val taskType: String = "",
)
