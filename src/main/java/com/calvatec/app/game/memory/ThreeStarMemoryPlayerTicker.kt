/*
 * Polls the audio player's position into a progress state while a three-star memory plays.
 */
package com.calvatec.app.game.memory

import com.calvatec.app.game.demo.DemoAudioPlayer
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class ThreeStarMemoryPlayerTicker(
    private val enabled: Boolean,
    private val player: DemoAudioPlayer,
    private val playingState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val progressState: MutableLongState
) {
    // 条件满足时每 50 毫秒同步一次播放进度，直到协程被取消。
    suspend fun run() {
        // These flags are read once at the start, so later changes only matter when run is called
        // again.
        if (!playingState.value || !enabled || loadingState.value) return
        delay(50)
        while (true) {
            // Reports 0 when the player is not playing, has no media player, or reading
            // currentPosition throws.
            progressState.longValue = if (!player.isPlaying) 0L else {
                player.mediaPlayer?.let { mediaPlayer ->
                    runCatching { mediaPlayer.currentPosition.toLong() }.getOrDefault(0L)
                } ?: 0L
            }
            delay(50)
        }
    }
}
