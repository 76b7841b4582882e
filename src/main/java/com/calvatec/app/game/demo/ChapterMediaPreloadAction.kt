/*
 * Starts or joins a background preload of a chapter's resources, then reports its progress to
 * analytics. run returns at once if the enabled flag is false. It drops null resources and the
 * chapter's current config, and marks the chapter ready right away if nothing is left. Otherwise,
 * while holding the repository lock, it either reuses the active PreloadJob of the current session
 * or replaces it with a new one. It then gives the deferred to the controller, logs whether the
 * job started or was joined, and suspends until the job finishes. The repository's lock, active
 * job and scope are shared by every caller, so at most one job is registered at a time.
 */
package com.calvatec.app.game.demo

import com.calvatec.app.game.GameViewModel
import com.calvatec.app.game.config.model.ResourceConfig
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import unnamed.ChapterState
import unnamed.GameCursor
import unnamed.MutableValueState
import unnamed.PreloadJob
import unnamed.PreloadStart

private class ChapterMediaPreloadAction(
    private val chapterState: ChapterState?,
    private val resourceList: List<ResourceConfig?>,
    private val controller: GameViewModel,
    private val repository: DemoAssetRepository,
    private val node: GameCursor,
    private val enabledFlag: MutableValueState<Boolean>,
    private val sessionId: MutableValueState<Long>
) {
    suspend fun run() {
        Analytics.getPattern()
        if (!enabledFlag.getValue()) {
            return
        }
        val config = chapterState?.getConfig()
        // Resources equal to the current chapter config are excluded. If chapterState is null,
        // config is null and only null entries are removed. Example: [a, null, current] becomes
        // [a].
        val pending = resourceList.filterNotNull().filter { video -> video != config }
        // With nothing to load, the controller is told the chapter is ready for the current
        // session, and no job or analytics event is created.
        if (pending.isEmpty()) {
            controller.markChapterReady(repository, sessionId.getValue())
            return
        }
        // The session is read once, so the join check, the new job and the first event all use the
        // same id even if sessionId changes later.
        val requestedSession = sessionId.getValue()
        // Duplicates are removed only for the work passed to the job. The events use pending, so
        // [a, a] loads [a] but reports resourceCount 2.
        val worklist = pending.distinct()
        // Join the preload already running for this session, otherwise cancel it and start a new one.
        val running = synchronized(repository.getLock()) {
            val active = repository.getActiveJob()
            if (active?.getSessionId() == requestedSession) {
                PreloadStart(false, active.getDeferred())
            } else {
                // The other session's job is cancelled before it is replaced, which keeps the
                // active job slot single.
                active?.getDeferred()?.cancel()
                repository.setActiveJob(null)

                // A new identity object is passed to awaitChapterVideos and stored in the job
                // along with the session.
                val token = Any()
                // The job is created lazily, so it is recorded as the active job before its body
                // can run. It is started explicitly while the lock is still held.
                val deferred = repository.getScope().async(
                    start = CoroutineStart.LAZY
                ) {
                    repository.awaitChapterVideos(worklist, token)
                }
                repository.setActiveJob(
                    PreloadJob(requestedSession, token, deferred),
                )
                deferred.start()
                PreloadStart(true, deferred)
            }
        }
        // The controller gets the deferred whether the job was just started or joined.
        controller.onPreloadStarted(
            repository,
            requestedSession,
            running.deferred,
        )
        val startStatus = if (running.started) {
            "BACKGROUND_STARTED"
        } else {
            "BACKGROUND_JOINED"
        }
        val resourcePaths = pending.joinToString(",") { video -> video.localPath }
        // This is the count of pending resources with a non-blank network path over the total. For
        // example, "2/3" means two of three resources have a network path set.
        val networkSummary = "${pending.count { video -> video.networkPath.isNotBlank() }}/${pending.size}"
        Analytics.track(
            "chapter_media_preload",
            "status" to startStatus,
            "node" to node.id,
            "session" to requestedSession,
            "resourceCount" to pending.size,
            "localPath" to resourcePaths,
            "remoteConfigured" to networkSummary,
            "gate" to "NON_BLOCKING",
            "error" to null
        )
        // If a later session cancels this deferred, await throws a CancellationException instead
        // of returning a Result, and neither event below is sent.
        val completion = running.deferred.await()
        completion.fold(
            onSuccess = {
                Analytics.track(
                    "chapter_media_preload",
                    "status" to "BACKGROUND_READY",
                    "node" to node.id,
                    "session" to sessionId.getValue(),
                    "resourceCount" to pending.size,
                    "localPath" to resourcePaths,
                    "remoteConfigured" to networkSummary,
                    "gate" to "NON_BLOCKING",
                    "error" to null
                )
            },
            onFailure = { error ->
                Analytics.track(
                    "chapter_media_preload",
                    "status" to "BACKGROUND_ERROR",
                    "node" to node.id,
                    "session" to sessionId.getValue(),
                    "resourceCount" to pending.size,
                    "localPath" to resourcePaths,
                    "remoteConfigured" to networkSummary,
                    "gate" to "NON_BLOCKING",
                    "error" to Analytics.errorText(error.message)
                )
            }
        )
    }

}
