/*
 * Reads the current small-member offer, then acts only if the selected position and episode still
 * match the current page after that suspension.
 */
package com.calvatec.app.shortvideo

import android.util.Log
import com.calvatec.playervideo.lib.VideoEntity
import kotlinx.coroutines.flow.first
import unnamed.SmallMemberOffer
import unnamed.UnlockDialogPolicy

/**
 * Handles an episode selected by the IAA overlay once it is the settled current page.
 *
 * A small-member offer shows the membership dialog; episodes without coin unlock open the
 * regular unlock panel; otherwise the coin unlock is either queued on the unlock coordinator
 * or shown directly.
 */
internal suspend fun ShortVideoFragment.handleIaaPlayUnlockEpisodeSelected(
    selectedPos: Int,
    video: VideoEntity
) {
    val eligibility = playViewModel().smallMember.offer.first() as? SmallMemberOffer
    val selectionIsSettled = currentIndex == selectedPos &&
        currentVideo()?.episodeId == video.episodeId
    if (!isViewStarted() || !selectionIsSettled) return
    if (eligibility != null) {
        Log.d(
            "IAA-PlayUnlock",
            "page_selected_iaa branch=small_member episodeId=" + video.episodeId.orEmpty()
        )
        showSmallMemberUnlockDialog(eligibility.payResult)
        return
    }
    // Order matters: a small-member offer takes priority over both unlock panels, and episodes
    // without coin unlock never reach the coordinator.
    if (video.isUseCoinUnlock.not()) {
        showUnlockPanel("unlock_point", true)
        return
    }
    if (UnlockDialogPolicy.shouldQueue()) {
        val coordinator = unlockCoordinator()
        // The coin unlock is wrapped in a lambda, so it runs only when the coordinator drains its
        // queue, not here.
        val unlockTask = { unlockEpisodeWithCoins(selectedPos, video) }
        coordinator.pending.add { unlockTask() }
        // Start draining the queue only once; later tasks are picked up by the running drain.
        if (!coordinator.running) {
            coordinator.running = true
            coordinator.dispatcher.post { coordinator.runNext() }
        }
    } else {
        // When the policy does not queue, the coin panel opens right away and the coordinator is
        // left untouched.
        showCoinUnlockPanel()
    }
}
