/*
 * A player event listener that keeps the playing state in step with an AliyunRenderView.
 * Completion and errors clear the state, and seek-done events set or clear it from their state
 * code. Every state change calls start3 on the view.
 */
package com.calvatec.app.ai.activity

import androidx.compose.runtime.MutableState
import app.player.PlayerEventListener
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.IPlayer
import com.calvatec.playervideo.lib.AliyunRenderView

class VideoPlayerListener(
    private val view: AliyunRenderView,
    private val playing: MutableState<Boolean>
) : PlayerEventListener {
    override fun onStateChanged(newState: Int) {
        // This runs for every newState value, not only for particular ones.
        view.start3()
    }

    /**
     * Info and position events are ignored.
     */
    override fun onInfo(what: Int, infoBean: InfoBean) {
    }

    override fun onCompletion(what: Int) {
        playing.value = false
    }

    override fun onSeekDone(what: Int, arg1: Int, arg2: Boolean) {
        // Only the started, completion and error states touch the playing flag; others leave it unchanged.
        if (arg1 == IPlayer.started) {
            playing.value = true
        } else if (arg1 == IPlayer.completion || arg1 == IPlayer.error) {
            playing.value = false
        }
    }

    override fun onPositionChanged(what: Int, arg1: Long) {
    }

    override fun onError(errorInfo: ErrorInfo) {
        playing.value = false
    }
}
