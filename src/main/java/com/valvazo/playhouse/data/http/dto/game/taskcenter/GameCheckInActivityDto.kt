/*
 * One check-in activity with its carousel items, reward steps and raw start and end strings.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep

/**
 * Keep guards these members against removal or renaming by code shrinking.
 */
@Keep
data class GameCheckInActivityDto(
    val activityId: String = "0",
    val activityKey: String = "",
    val displayName: String = "",
    val carouselItems: List<GameCheckInCarouselItemDto> = emptyList(),
    val rewardSteps: List<GameCheckInRewardStepDto> = emptyList(),
    val startAt: String = "",
    val endAt: String = "",
)
