package com.calvatec.app.ai.chat

import androidx.compose.runtime.MutableState

import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.IPlayer
import com.calvatec.playervideo.lib.AliyunRenderView

import app.player.PlayerEventListener

class SwipePlayerListener(
    private val view: AliyunRenderView,
    private val playing: MutableState<Boolean>
) : PlayerEventListener {
    /**
     * Each state change restarts playback and mutes it, so swipe previews always play silently.
     */
    override fun onStateChanged(newState: Int) {
        view.start3()
        view.setMute(true)
    }

    override fun onInfo(type: Int, value: InfoBean) {
    }

    /**
     * Completion only clears the playing flag; playback is not restarted here.
     */
    override fun onCompletion(code: Int) {
        playing.value = false
    }

    /**
     * The started state marks the preview as playing and mutes it again. Completion and error mark it
     * stopped. Any other value leaves playing unchanged.
     */
    override fun onSeekDone(code: Int, finished: Int, success: Boolean) {
        if (finished == IPlayer.started) {
            view.setMute(true)
            playing.value = true
        } else if (finished == IPlayer.completion || finished == IPlayer.error) {
            playing.value = false
        }
    }

    override fun onPositionChanged(code: Int, position: Long) {
    }

    override fun onError(error: ErrorInfo) {
    }
}
