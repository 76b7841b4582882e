/*
 * Holds one memory card pack entry from a list response as plain values, with a default for every
 * property so that an object can still be built when fields are missing.
 */
package com.valvazo.playhouse.data.http.dto.game.memories

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

/**
 * Ids and prices are strings. The exchange fields and configVersion default to null instead of
 * false or zero, so a field that was never set stays distinct from a real value.
 */
@Keep
data class GameMemoryCardListItemDto(
    val cardPackId: String = "0",
    val cardPackKey: String = "",
    val characterId: String = "0",
    val characterName: String = "",
    val displayName: String = "",
    val starLevel: Int = 0,
    val cover: GameAssetRefDto? = null,
    val listCover: GameAssetRefDto? = null,
    val shareCover: GameAssetRefDto? = null,
    val memoryContentType: String = "GAME_MEMORY_CONTENT_TYPE_UNSPECIFIED",
    val isOwned: Boolean = false,
    val acquisitionHint: String = "",
    val playable: Boolean = false,
    val aiChatCharacterCardInfo: AiChatCharacterCardInfoDto? = null,
    val exchangeEnabled: Boolean? = null,
    val exchangeCurrency: String? = null,
    val diamondPrice: String? = null,
    val cardTicketPrice: String? = null,
    val configVersion: Int? = null,
)
