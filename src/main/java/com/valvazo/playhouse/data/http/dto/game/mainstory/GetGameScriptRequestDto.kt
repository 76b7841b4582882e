package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

/**
 * 스크립트 한 건 조회 요청이다.
 */
@Keep
data class GetGameScriptRequestDto(
    // 조회할 스크립트 ID다.
    val scriptId: String? = null,
    // 조회할 광고 스크립트 ID다.
    val adScriptId: String? = null,
)
