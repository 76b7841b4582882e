package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

/**
 * 스크립트 목록 조회 요청이다.
 */
@Keep
data class ListGameScriptsRequestDto(
    // 요청당 최대 스크립트 개수다. 기본값은 20이다.
    val limit: Int = 20,
    // 페이지 커서다. 기본값은 빈 문자열이다.
    val cursor: String = "",
)
