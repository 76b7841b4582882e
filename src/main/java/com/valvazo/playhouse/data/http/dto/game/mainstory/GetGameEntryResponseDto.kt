/*
 * Entry response with an entry target, optional profile, and prologue script and chapter ids
 * defaulting to "0".
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class GetGameEntryResponseDto(
    val entryTarget: String = "",
    val profile: GameProfileDto? = null,
    val prologueScriptId: String = "0",
    val prologueChapterId: String = "0",
)
