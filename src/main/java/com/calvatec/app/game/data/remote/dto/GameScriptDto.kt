/*
 * Describes one game script in a remote response; every parameter has a default, so the class can
 * be built with no arguments.
 */
package com.calvatec.app.game.data.remote.dto

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class GameScriptDto(
    val scriptId: String = "0",
    val scriptKey: String = "",
    val characterId: String = "0",
    val isPrologue: Boolean = false,
    val displayNameI18nKey: String = "",
    val chapterSelectBackground: GameAssetRefDto? = null,
    val sortOrder: Int = 0,
    val chapterCount: Int = 0,
    val displayName: String = "",
)
