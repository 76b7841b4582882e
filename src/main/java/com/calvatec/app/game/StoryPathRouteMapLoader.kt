/*
 * Loads a chapter's details and scene-text placeholders at the same time, builds the route-map
 * projection off the main thread, and publishes it to _routeMapState together with an analytics
 * event. The result is dropped if routeChapterId or loadGeneration changed while it was loading.
 * Any other failure publishes an error state and a failure event.
 */
package com.calvatec.app.game

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import unnamed.StoryPathRouteMapState

internal suspend fun GameViewModel.loadStoryPathRouteMap(
    chapterId: String,
    generation: Long,
) {
    try {
        // coroutineScope waits for both loads. If one fails, the other is cancelled and the error
        // goes to the catch block.
        val (details, placeholders) = coroutineScope {
            val detailDeferred = async { loadChapterDetails(chapterId) }
            val placeholderDeferred = async { loadSceneTextPlaceholders(chapterId, placeholderCache) }
            detailDeferred.await() to placeholderDeferred.await()
        }
        // Both checks must pass: a newer request for the same chapter bumps the generation, so
        // checking the chapter alone would let stale data through.
        if (routeChapterId != chapterId || loadGeneration != generation) return
        val mergedPlaceholders = mergePlaceholders(placeholderCache, placeholders)
        // 业务投影不能挂在主线程。
        val projection = withContext(Dispatchers.Default) {
            buildStoryPathProjection(
                details = details,
                _placeholders = mergedPlaceholders,
            )
        }
        // The check is repeated because switching dispatchers gives another chance for a newer
        // load to begin.
        if (routeChapterId != chapterId || loadGeneration != generation) return
        _routeMapState.value = StoryPathRouteMapState(
            chapterId = chapterId,
            error = null,
            projection = projection,
        )
        // playedNodeKeys lists at most the first 32 played keys, which keeps the event payload
        // bounded.
        trackEvent(
            "story_path_route_map",
            "status" to "SUCCESS",
            "chapterId" to chapterId,
            "versionId" to details.versionId,
            "runtimeVersionId" to runtimeVersionId,
            "runtimeRunKey" to runtime?.chapterRuntime?.runKey(),
            "generation" to generation,
            "projectionStatus" to projection.status.name,
            "nodeCount" to projection.nodeCount,
            "playedNodeCount" to projection.playedNodeCount,
            "playedNodeKeys" to details.routeMap.nodes.filter { it.played }.take(32).joinToString(",") { it.key },
            "placeholderCount" to mergedPlaceholders.size,
            "gapCount" to projection.gaps.size,
            "gapCodes" to projection.gaps.joinToString(",") { it.code.name },
            "fallback" to "none",
        )
    } catch (throwable: Throwable) {
        // Cancellation is rethrown so that structured concurrency still works, rather than being
        // reported as a load failure.
        if (throwable is CancellationException) throw throwable
        // A stale failure is ignored so it does not overwrite the state of a newer request.
        if (routeChapterId != chapterId || loadGeneration != generation) return
        // Only HTTP errors have a response, so for other errors the code and headers are logged as
        // null.
        val httpException = throwable as? HttpException
        val response = httpException?.response()
        val headers = response?.headers()
        _routeMapState.value = StoryPathRouteMapState(
            chapterId = chapterId,
            error = throwable.describeError(),
            projection = null,
        )
        trackEvent(
            "story_path_route_map",
            "status" to "FAILURE",
            "chapterId" to chapterId,
            "generation" to generation,
            "errorType" to throwable::class.simpleName,
            "errorMessage" to throwable.describeError(),
            "httpCode" to response?.code(),
            "traceId" to headers?.get("zinc-request-id"),
            "serverVersion" to headers?.get("server-version"),
            "fallback" to "none",
        )
    }
}
