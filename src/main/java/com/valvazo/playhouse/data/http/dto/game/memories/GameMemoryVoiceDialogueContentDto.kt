/*
 * Describes voice dialogue memory content: the background type and asset, the subtitle and voice
 * asset refs, and the resolved language code.
 */
package com.valvazo.playhouse.data.http.dto.game.memories

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class GameMemoryVoiceDialogueContentDto(
    val backgroundType: String = "GAME_MEMORY_BACKGROUND_TYPE_UNSPECIFIED",
    val background: GameAssetRefDto? = null,
    val subtitle: GameAssetRefDto? = null,
    val voice: GameAssetRefDto? = null,
    val resolvedLanguageCode: String = ""
)
