/*
 * Carries one game character from the remote data layer: its ids, localization keys and names,
 * optional avatar and background assets, sort position and stats. Every field has a default, so
 * missing values still build an object, with ids defaulting to "0".
 */
package com.calvatec.app.game.data.remote.dto

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

/**
 * Kept through code shrinking so the class and its field names stay as declared.
 */
@Keep
data class GameCharacterDto(
    val characterId: String = "0",
    val characterKey: String = "",
    val displayNameI18nKey: String = "",
    val playerSalutationI18nKey: String = "",
    val avatar: GameAssetRefDto? = null,
    val selectionBackground: GameAssetRefDto? = null,
    val aiChatCharacterCardId: String = "0",
    val sortOrder: Int = 0,
    val primaryStatKey: String = "",
    val stats: List<GameCharacterStatDto> = emptyList(),
    val displayName: String = "",
    val playerSalutation: String = "",
)
