/*
 * Builds a player event listener that mirrors playback into playingState for Compose. Seek results
 * with status started set it true. Completion, errors, and seek results with completion or error
 * set it false. Info and position events are ignored.
 */
package com.calvatec.app.ai.chat

import androidx.compose.runtime.MutableState
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.IPlayer
import com.calvatec.playervideo.lib.AliyunRenderView
import app.player.PlayerEventListener

internal fun PlayerListener(
    renderView: AliyunRenderView,
    playingState: MutableState<Boolean>
) = object :
    PlayerEventListener {
    override fun onStateChanged(state: Int) {
        // Runs on every state change, whatever the new state value is.
        renderView.start3()
    }

    override fun onInfo(action: Int, info: InfoBean?) = Unit

    override fun onCompletion(action: Int) {
        playingState.value = false
    }

    override fun onSeekDone(action: Int, status: Int, extra: Boolean) {
        // Started marks playback as running and completion or error mark it stopped. Any other status leaves
        // playingState unchanged.
        when (status) {
            IPlayer.started -> {
                playingState.value = true
            }
            IPlayer.completion, IPlayer.error -> {
                playingState.value = false
            }
        }
    }

    override fun onPositionChanged(action: Int, index: Long) = Unit

    override fun onError(errorInfo: ErrorInfo?) {
        // A null errorInfo is still treated as a stop.
        playingState.value = false
    }
}
