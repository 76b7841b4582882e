/*
 * Re-reads the current episode after the membership center closes and copies its unlock state and
 * play data onto the local entity. The fetch may take at most ten seconds. On every path, the
 * finally block then clears the awaiting flag and refreshes the adapter twice. It either jumps to
 * the next hero video or, half a second later, reloads data.
 */
package com.calvatec.app.shortvideo

import androidx.lifecycle.lifecycleScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.seconds

/**
 * After returning from the membership center, re-fetches the current episode
 * (at most 10 seconds) and applies its unlock state.
 */
internal suspend fun ShortVideoFragment.ShortVideoFragmentOnMembershipCenterReturn1() = try {
        // Captured once, so the fetch and the update apply to the same object even if
        // currentEntity changes during the await.
        val targetUnlocked = currentEntity
        val freshEntity = targetUnlocked?.let { entity ->
            withTimeout(10.seconds) {
                ShortVideoFragmentOnMembershipCenterReturn1Confirmed(entity)
            }
        }

        // The id check keeps a lookup that matched by index but returned a different episode from
        // overwriting this one.
        if (targetUnlocked != null && freshEntity != null && freshEntity.episodeId == targetUnlocked.episodeId) {
            // A null flag counts as locked. For example, null before and true after restarts
            // playback.
            val wasLocked = targetUnlocked.unlocked != true

            targetUnlocked.unlocked = freshEntity.unlocked
            targetUnlocked.videoWrapInfo = freshEntity.videoWrapInfo
            targetUnlocked.encryptedPlayUrl = freshEntity.videoUrl

            if (targetUnlocked.unlocked == true) {
                targetUnlocked.showLockView = false

                // Playback restarts only when the episode goes from locked to unlocked. An episode
                // that was already unlocked is only refreshed.
                if (wasLocked) {
                    binding.videoView.playEpisodeById(targetUnlocked.episodeId ?: "")
                }

                refreshItem(currentIndex)
            }
        }
    } catch (e: Exception) {
        // A timeout is swallowed; any other cancellation is rethrown.
        if (e is CancellationException && e !is TimeoutCancellationException) {
            throw e
        }
    } finally {
        // Cleared on timeout, on success and on rethrown cancellation alike.
        isAwaitingCenterResult = false
        // Skipped entirely once the view binding is gone.
        _binding?.let {
            adapter.refresh()
            binding.videoView.post {
                // The posted block can run after the fragment is removed, so attachment is checked
                // again before the adapter is touched.
                if (!isAdded || isDetached) return@post
                adapter.refresh()

                if (requireActivity().isFinishing) return@post
                
                if (shouldGoToNextHeroVideoAfterReturn()) {
                    playNextHeroVideoInList()
                    return@post
                }
                
                // Attachment is checked again after the 500 ms wait. Data reloads only if the
                // video view has no observers, and a missing view counts as none.
                lifecycleScope.launch {
                    delay(500)
                    if (!isAdded || isDetached) return@launch

                    val observers = _binding?.videoView?.hasObservers() ?: false
                    if (!observers) {
                        updateAllData()
                        updateRecommendData()
                    }
                }
                
            }
        }
    }
