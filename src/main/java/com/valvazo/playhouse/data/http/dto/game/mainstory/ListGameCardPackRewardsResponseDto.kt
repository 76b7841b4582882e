package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

/**
 * 카드 팩 보상 목록 응답이다.
 */
@Keep
data class ListGameCardPackRewardsResponseDto(
    // 카드 팩 보상 목록이다.
    val rewards: List<GameCardPackRewardDto> = emptyList(),
)
