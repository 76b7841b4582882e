package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

/**
 * 게임챕터 이어하기 진입 정보 DTO.
 */
@Keep
data class GameChapterResumeInfoDto(
    val runKey: String = "",
    val runId: String = "0",
    val versionId: String = "0",
    val resumeNodeKey: String = "",
)
