/*
 * Wraps a memory's video playback assets, which stay null when the payload omits them.
 */
package com.valvazo.playhouse.data.http.dto.game.memories

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.mainstory.GameVideoPlaybackAssetsDto

@Keep
data class GameMemoryVideoContentDto(
    val playbackAssets: GameVideoPlaybackAssetsDto? = null
)
