package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

/**
 * 스크립트 한 건 조회 응답이다.
 */
@Keep
data class GetGameScriptResponseDto(
    // 반환된 스크립트 한 건이다.
    val item: GameScriptListItemDto? = null,
    // 스크립트 선택 상태 revision 값이다.
    val selectionRevision: String = "0",
    // 서버 시각의 Unix 초 단위 값이다.
    val serverTimeUnixSecond: String? = null,
)
