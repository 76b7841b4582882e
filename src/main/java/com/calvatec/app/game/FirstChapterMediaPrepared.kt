/*
 * Prepares the lobby background video for one script in the first-chapter demo and reports the
 * outcome as a tracking event. It picks a lobby, either cached or freshly fetched, and checks its
 * token against the view model's. It then prepares the matching video through the repository and
 * marks the script as prepared. If the demo screen still shows the same entry with no overlay, the
 * video also becomes the background. Failures other than cancellation are logged as non-blocking
 * and may clear the cached lobby.
 */
package com.calvatec.app.game

import com.calvatec.app.game.demo.DemoAssetRepository
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import unnamed.DeviceUtil

private class FirstChapterMediaPrepared(
private val viewModel: GameViewModel,
private val scriptId: String,
private val repository: DemoAssetRepository,
private val sessionKey: Long,
private val storyEntryId: String
) {
suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // Reuse the cached lobby only when it already has a video for this script.
            val entry = viewModel.cachedLobby
                ?.takeIf { findLobbyVideo(scriptId, it) != null }
                ?: viewModel.runtimeRepository().fetchLobby(
                    UUID.randomUUID().toString(),
                    "GAME_LOBBY_ENTRY_SOURCE_NORMAL",
                    true
                )
            // When DeviceUtil.matches rejects the two tokens, the step ends quietly, with no state
            // change and no tracking event.
            if (DeviceUtil.matches(viewModel.lobbyToken, entry.lobbyToken).not()) return
            val resource = findLobbyVideo(scriptId, entry)
                ?: throw IllegalArgumentException("Selected lobby has no video for script $scriptId")
            // getOrThrow turns a failed preparation into an exception, so it reaches the failure
            // branch below.
            repository.prepareResource(resource).getOrThrow()
            // The session or script may have changed while the resource was loading.
            if (
                viewModel.activeSessionKey != sessionKey ||
                viewModel.activeScriptId != scriptId
            ) return
            viewModel.preparedScriptId = scriptId
            // Showing the background needs stricter checks than marking it prepared. The same
            // story entry must be active, no overlay may be pending, and the destination must be
            // the chapter demo.
            if (
                viewModel.activeSessionKey == sessionKey &&
                viewModel.activeStoryEntryId == storyEntryId &&
                viewModel.pendingOverlay == null &&
                viewModel.destination.value == GameDestination.CHAPTER_DEMO
            ) {
                viewModel.uiState.value = viewModel.uiState.value.copy(lobbyBackground = resource)
            }
            viewModel.trackEvent(
                "lobby_background_preload",
                "status" to "READY",
                "storyEntryId" to storyEntryId,
                "characterId" to entry.characterId,
                "localPath" to resource.localPath,
                "sessionKey" to sessionKey
            )
        } catch (cancelled: CancellationException) {
            // Rethrown so cancellation propagates instead of being logged as a preload failure.
            throw cancelled
        } catch (throwable: Throwable) {
            if (
                viewModel.activeSessionKey == sessionKey &&
                viewModel.activeStoryEntryId == storyEntryId
            ) {
                // Clearing the cache only for the still-active session and entry makes the next
                // attempt fetch a fresh lobby, while a stale run leaves a newer session's cache
                // untouched.
                viewModel.cachedLobby = null
            }
            viewModel.trackEvent(
                "lobby_background_preload",
                "status" to "FAILED_NON_BLOCKING",
                "storyEntryId" to storyEntryId,
                "sessionKey" to sessionKey,
                "error" to throwable.message
            )
        }
    }
}
