/*
 * Holds one message a character gives at a story ending, with optional voice and avatar assets,
 * plus both an i18n key and a text.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class GameEndingCharacterMessageDto(
    val messageKey: String = "",
    val characterId: String = "",
    val characterName: String = "",
    val voice: GameAssetRefDto? = null,
    val textI18nKey: String = "",
    val text: String = "",
    val avatar: GameAssetRefDto? = null,
)
