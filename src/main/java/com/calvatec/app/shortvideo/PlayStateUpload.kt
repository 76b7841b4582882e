package com.calvatec.app.shortvideo

import com.calvatec.app.net.CommunityPlaybackEvent
import com.calvatec.app.net.CommunityPlaybackRequest
import com.calvatec.app.net.PlaybackService
import com.galrabex.androidktx.okhttp.http
import com.galrabex.androidktx.okhttp.post
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import network.RetrofitHelper
import unnamed.RetrofitClient

/**
 * Play-state reports of the player (/v1/content/play_event/report, community videos through
 * PlaybackService's community report): the entry points set where the next playback comes from,
 * the player uploads its state changes with that source.
 */
object PlayStateUpload {

    enum class PlayState(val code: Int) { PLAY(1), PAUSE(2), SEEK(3), STOP(4) }

    enum class PlayEventSource(val code: Int) { HOMEPAGE(1), FOR_YOU(2), RECOMMEND(3), MY_LIST(4), WATCH_HISTORY(5) }

    private var source = PlayEventSource.HOMEPAGE
    private var sourceBeforeForYou = PlayEventSource.HOMEPAGE

    /** Source of a jump from the My List / history page; taken by the next [onJumpToPlayer]. */
    var mylistAndHistory: PlayEventSource? = null

    val eventSource: PlayEventSource
        get() = source

    fun setEventSource(eventSource: PlayEventSource) {
        source = eventSource
    }

    fun setPlayEventSource(eventSource: PlayEventSource) = setEventSource(eventSource)

    fun onHomeRowClick() = setEventSource(PlayEventSource.HOMEPAGE)

    fun onPlayClick() = setEventSource(PlayEventSource.HOMEPAGE)

    fun prepare() = setEventSource(PlayEventSource.HOMEPAGE)

    fun setRecallMapId() = setEventSource(PlayEventSource.HOMEPAGE)

    fun onWatchHistoryClick() = setEventSource(PlayEventSource.WATCH_HISTORY)

    fun onJumpToPlayer() {
        setEventSource(mylistAndHistory ?: PlayEventSource.HOMEPAGE)
        mylistAndHistory = null
    }

    /** A jump to the player that is not from a list page (search hint). */
    fun uploadPlayState() = onJumpToPlayer()

    /** The For You feed opens the full drama: its playback still counts as For You. */
    fun report() = setEventSource(PlayEventSource.FOR_YOU)

    fun enterForYou() {
        if (source != PlayEventSource.FOR_YOU) sourceBeforeForYou = source
        setEventSource(PlayEventSource.FOR_YOU)
    }

    fun exitForYou() = setEventSource(sourceBeforeForYou)

    fun resume() = setEventSource(PlayEventSource.FOR_YOU)

    /** An episode picked in the episode list keeps the current source. */
    fun refresh() = setEventSource(source)

    fun reset() {
        mylistAndHistory = null
        sourceBeforeForYou = PlayEventSource.HOMEPAGE
    }

    fun upload(
        scope: CoroutineScope,
        state: PlayState,
        dramaId: String,
        episodeId: String,
        progressMs: Long,
        episodeIndex: Int,
        isForyou: Boolean,
        contentType: String
    ) {
        val from = if (isForyou) PlayEventSource.FOR_YOU else source
        send(scope, state, dramaId, episodeId, progressMs, episodeIndex, from, contentType)
    }

    fun uploadPlayState(
        scope: CoroutineScope,
        state: PlayState,
        dramaId: String,
        episodeId: String,
        progressMs: Long,
        isForyou: Boolean,
        playSource: String?
    ) {
        val from = if (isForyou) PlayEventSource.FOR_YOU
        else PlayEventSource.entries.firstOrNull { it.name == playSource } ?: source
        send(scope, state, dramaId, episodeId, progressMs, 0, from, "PLAY_CONTENT_TYPE_EPISODE")
    }

    /** A community video's play state goes to the community report, under the video's id. */
    fun uploadCommunity(scope: CoroutineScope, state: PlayState, videoId: String) {
        if (videoId.isEmpty()) return
        val event = CommunityPlaybackEvent(videoId, state.code, 0, source.code)
        scope.launch {
            runCatching {
                RetrofitClient.instance.create(PlaybackService::class.java, RetrofitHelper.getInstance().getBaseUrl())
                    .reportCommunity(CommunityPlaybackRequest(listOf(event)))
            }
        }
    }

    private fun send(
        scope: CoroutineScope,
        state: PlayState,
        dramaId: String,
        episodeId: String,
        progressMs: Long,
        episodeIndex: Int,
        from: PlayEventSource,
        contentType: String
    ) {
        if (dramaId.isEmpty()) return
        val event = mutableMapOf<String, Any>(
            "event_type" to state.code,
            "drama_id" to dramaId,
            "episode_id" to episodeId,
            "source" to from.code,
            "duration_second" to 0,
            "position_second" to (progressMs / 1000).toInt(),
            "need_ignore_save_record" to false,
            "content_type" to contentType
        )
        // Without a known index the server keeps the last one it recorded.
        if (episodeIndex > 0) event["episode_index"] = episodeIndex
        scope.launch {
            runCatching {
                http("v1/content/play_event/report")
                    .params(mapOf("play_events" to listOf(event)), true)
                    .post<ShortVideoResponse<Any>>()
                    .await()
            }
        }
    }
}
