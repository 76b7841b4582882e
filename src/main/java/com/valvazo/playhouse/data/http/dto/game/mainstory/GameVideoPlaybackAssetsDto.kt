/*
 * Bundles optional video, voice and subtitle asset refs for playback, plus the resolved language
 * code; any absent part defaults to null or empty.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class GameVideoPlaybackAssetsDto(
    val video: GameAssetRefDto? = null,
    val voice: GameAssetRefDto? = null,
    val subtitle: GameAssetRefDto? = null,
    val resolvedLanguageCode: String = ""
)
