package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

/**
 * 카드 팩 보상 정보 조회 요청이다.
 */
@Keep
data class ListGameCardPackRewardsRequestDto(
    // 카드 팩 보상 정보를 조회할 대상 캐릭터 ID다.
    val characterId: String = "0",
)
