/*
 * Carries one character from an HTTP payload: i18n keys beside plain display text, optional asset
 * references, a sort position and its stats, all with defaults.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

/**
 * Identifier fields default to "0", while text is empty and assets null.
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
    val primaryStatConfigId: String = "0",
    val stats: List<GameCharacterStatDto> = emptyList(),
    val displayName: String = "",
    val playerSalutation: String = "",
)
