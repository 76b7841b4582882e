/*
 * Logs a single analytics event for the preload result of the chapter's current config. It returns
 * silently when there is no config or when the result is Idle. Ready and Failed each send their
 * own event name, with the session, local path, whether a network path is set, and the current
 * progress and attempt counters.
 */
package com.calvatec.app.game.demo

import unnamed.ChapterState
import unnamed.Counter
import unnamed.GameCursor
import unnamed.MutableValueState
import unnamed.PreloadResult

private class VideoResourceReport(
    private val chapterState: ChapterState?,
    private val result: PreloadResult,
    private val node: GameCursor,
    private val sessionId: MutableValueState<Long>,
    private val progress: Counter,
    private val attempt: Counter
) {
    suspend fun run() {
        val config = chapterState?.getConfig() ?: return
        // Idle returns here, before Analytics.getPattern, so the later Idle branch only keeps the
        // when exhaustive.
        if (result is PreloadResult.Idle) return
        Analytics.getPattern()
        // As named, type holds the session id and session holds the network-path-set flag.
        val type = sessionId.getValue()
        val session = config.networkPath.isNotBlank()
        when (result) {
            is PreloadResult.Ready -> {
                Analytics.track(
                    "video_resource_ready",
                    "node" to node.id,
                    "session" to type,
                    "localPath" to config.localPath,
                    "remoteConfigured" to session,
                    "progress" to progress.current(),
                    "attempt" to attempt.current(),
                    "error" to null
                )
            }

            is PreloadResult.Failed -> {
                Analytics.track(
                    "video_resource_error",
                    "node" to node.id,
                    "session" to type,
                    "localPath" to config.localPath,
                    "remoteConfigured" to session,
                    "progress" to progress.current(),
                    "attempt" to attempt.current(),
                    "error" to Analytics.errorText(result.getError())
                )
            }

            is PreloadResult.Idle -> Unit
        }
    }
}
