/*
 * Starts a server memory run and loads placeholders in parallel, then shows the story with a
 * finish callback. The callback claims the tracker's card playback for this run and node, persists
 * a snapshot on the recovery executor, and then checks ownership again. Any mismatch ends it with
 * a CancellationException.
 */
package com.calvatec.app.game

import com.calvatec.app.game.analytics.GameCardPlaybackState
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import unnamed.CardPlaybackRecovery
import unnamed.StoryRequest

class GameViewModel {
  private suspend fun prepareServerMemoryStoryAndShow(
    source: String,
    request: StoryRequest,
  ) {
    // coroutineScope waits for both requests. If either throws, the other is cancelled and the
    // error propagates before anything is shown.
    val (started, placeholders) = coroutineScope {
      val startedDeferred = async { memoryServerRepository.start(source, request.storyId) }
      val placeholdersDeferred = async { gameRepository.placeholders() }
      Pair(startedDeferred.await(), placeholdersDeferred.await())
    }

    // This runs only when showServerMemoryStory invokes it, so the engine node is read at that
    // time and not here.
    val persistFinish: suspend () -> Unit = {
      val nodeId = request.engine?.currentNode?.id
        ?: throw CancellationException("Memories finish engine is no longer available")
      val tracker = analyticsTracker
      val runId = started.run.id
      // Claim the card playback for finishing only while it still belongs to this run and node.
      val snapshot = synchronized(tracker) {
        val matchesRun = tracker.activeRunId == runId &&
          tracker.activeSession == tracker.sessionProvider() &&
          tracker.activeNodeId == nodeId
        // PENDING_FINISH is accepted as well as PLAYING, so a repeated finish for the same run and
        // node can claim the playback again.
        if (!matchesRun ||
          tracker.playbackState !in listOf(GameCardPlaybackState.PLAYING, GameCardPlaybackState.PENDING_FINISH)
        ) {
          throw CancellationException("Card playback no longer matches the finish run and node")
        }
        tracker.playbackState = GameCardPlaybackState.PENDING_FINISH
        tracker.finishRequested = true
        requireNotNull(tracker.snapshot())
      }
      check(CardPlaybackRecovery.initialized.get()) { "Card playback recovery is not initialized" }
      suspendCancellableCoroutine<Unit> { continuation ->
        CardPlaybackRecovery.executor.execute { CardPlaybackRecovery.persist(snapshot, continuation) }
      }
      if (currentPlaybackOwner() != snapshot.owner ||
        memorySession?.runtime?.runId() != started.run.id ||
        request.engine?.currentNode?.id != nodeId
      ) {
        // The owner, run or node can change while the coroutine is suspended in persist, so a
        // stale finish is dropped.
        throw CancellationException("Memories finish owner or runtime changed during persistence")
      }
    }

    showServerMemoryStory(started, placeholders, persistFinish)
  }

}
