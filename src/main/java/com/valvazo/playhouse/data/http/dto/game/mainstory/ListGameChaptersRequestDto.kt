package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

/**
 * 챕터 목록 조회 요청이다.
 */
@Keep
data class ListGameChaptersRequestDto(
    // 챕터 목록을 조회할 script의 ID다.
    val scriptId: String,
)
