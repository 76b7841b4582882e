/*
 * Keeps one reusable AliyunRenderView for card previews, moving its texture view between
 * containers and changing the source only when the url changes. Every callback is keyed by
 * currentVideoId at the time it fires. completedIds makes onFirstPlay fire once per id until the
 * key path or release clears it. release drops the view and all callbacks, so a later play builds
 * a fresh view.
 */
package com.calvatec.app.content.recommend

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.source.UrlSource
import com.calvatec.playervideo.lib.AliyunRenderView
import app.player.PlayerEventListener

class RecommendBackCardPlayerHolder(
    context: Context
) {
    /**
     * The application context is kept so that the holder doesn't keep an Activity context alive.
     */
    private val context = context.applicationContext
    private var renderView: AliyunRenderView? = null
    private var container: FrameLayout? = null
    private var currentUrl: String? = null
    private var currentVideoId: String? = null
    private val completedIds = mutableSetOf<String>()
    var onProgress: ((videoId: String, progress: Int) -> Unit)? = null
    var onSeek: ((videoId: String) -> Unit)? = null
    var onFirstPlay: ((videoId: String) -> Unit)? = null
    var onCompleted: ((videoId: String) -> Unit)? = null

    fun play(container: FrameLayout, url: String?, videoId: String?) {
        // An empty url pauses and detaches but leaves currentUrl set. Playing that same url again
        // then resumes without preparing again.
        if (url.isNullOrEmpty()) {
            renderView?.pause2()
            detachContainer()
            return
        }
        // The id is updated even when the url is unchanged, so callbacks report the latest id.
        this.currentVideoId = videoId
        // The view is created on first use with looping, vertical mode, the listener and the click
        // interceptor.
        val view = renderView ?: AliyunRenderView(context).apply {
            setLoop(true)
            setVerticalVideo(true)
            setStateListener(this@RecommendBackCardPlayerHolder.playerListener)
            setClickInterceptor(::handleKeyEvent)
        }.also { renderView = it }
        // This is an identity check. The old container is detached first so the texture view never
        // has two parents.
        if (this.container !== container) {
            detachContainer()
            container.addView(view.attachTextureView(), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
            this.container = container
        }
        view.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL)
        // The same url keeps its prepared source and position and only starts again.
        if (currentUrl != url) {
            currentUrl = url
            view.resetState()
            view.setDataSource(UrlSource().apply { setUri(url) })
            view.prepareIfNeeded()
        }
        view.start3()
    }

    fun pause() {
        renderView?.pause2()
    }

    fun resume() {
        renderView?.start3()
    }

    fun release() {
        detachContainer()
        renderView?.release()
        renderView = null
        currentUrl = null
        currentVideoId = null
        onProgress = null
        onSeek = null
        onFirstPlay = null
        onCompleted = null
        completedIds.clear()
    }

    fun detachContainer() {
        val container = container ?: return
        val textureView = renderView?.textureView
        // The view is removed only if it is still a child of this container.
        if (textureView != null && textureView.parent === container) {
            container.removeView(textureView)
        }
        this.container = null
    }

    /**
     * For code 7, the id leaves completedIds so onFirstPlay can fire again, onCompleted is
     * reported and the url is reloaded from the start. Any other code is passed on as a click on
     * the container. Every code is reported as handled.
     */
    private fun handleKeyEvent(keyCode: Int): Boolean {
        if (keyCode == 7) {
            val videoId = currentVideoId
            if (!videoId.isNullOrEmpty()) {
                completedIds.remove(videoId)
                onCompleted?.invoke(videoId)
            }
            reloadCurrent()
        } else {
            container?.callOnClick()
        }
        return true
    }

    /**
     * This does nothing before a play has set a url and created the view.
     */
    fun reloadCurrent() {
        val url = currentUrl ?: return
        val view = renderView ?: return
        view.resetState()
        view.setDataSource(UrlSource().apply { setUri(url) })
        view.prepareIfNeeded()
        view.start3()
    }

    private val playerListener = object : PlayerEventListener {
        override fun onStateChanged(newState: Int) {
        }

        override fun onError(info: ErrorInfo?) {
        }

        override fun onSeekDone(type: Int, state: Int, success: Boolean) {
            if (state == IPlayer.error) {
                val videoId = currentVideoId
                if (videoId.isNullOrEmpty()) return
                // add returns true only the first time an id is seen, so onFirstPlay fires once
                // per id.
                if (completedIds.add(videoId)) onFirstPlay?.invoke(videoId)
            }
        }

        override fun onCompletion(position: Int) {
            val videoId = currentVideoId
            if (videoId.isNullOrEmpty()) return
            val duration = renderView?.getDuration2() ?: 0L
            // Milliseconds are cut to whole seconds, so 15,800 becomes 15. With no view the value
            // is 0.
            val durationSeconds = (duration / 1000L).toInt()
            onProgress?.invoke(videoId, durationSeconds)
        }

        override fun onPositionChanged(position: Int, duration: Long) {
            val videoId = currentVideoId
            if (videoId.isNullOrEmpty()) return
            // onSeek fires on every position change, not only after seeks.
            onSeek?.invoke(videoId)
        }

        override fun onInfo(what: Int, bean: InfoBean?) {
        }
    }
}
