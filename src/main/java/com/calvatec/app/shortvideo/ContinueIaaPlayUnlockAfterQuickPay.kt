/*
 * Suspends until the quick-pay view model publishes its first result, then shows a small-member
 * dialog, shows a regenerate guide dialog, or resumes the IAA play unlock at once. The guide path
 * drives the detail loading flag: it sets the flag before showing the guide and clears it when the
 * guide closes or cannot be shown. Two local flags make the closing work run once and keep a paid
 * guide from also resuming the unlock.
 */
package com.calvatec.app.shortvideo

import com.calvatec.playervideo.lib.VideoEntity
import kotlinx.coroutines.flow.first
import unnamed.RegenerateGuideDialog
import unnamed.RegenerateGuideOffer
import unnamed.SmallMemberOffer

/**
 * Continues IAA play-unlock once the quick-pay result is known.
 *
 * A small-member offer opens the member dialog, a regenerate guide opens the guide dialog,
 * and any other result resumes the unlock right away.
 */
internal suspend fun ShortVideoFragment.continueIaaPlayUnlockAfterQuickPay(videoEntity: VideoEntity) {
    val loaded = isDetailLoaded
    val state = playViewModel().quickPay.result.first()
    // Checked after the suspending first() call, because the view may have stopped while the
    // result was awaited.
    if (!isViewStarted()) return
    when (state) {
        is SmallMemberOffer -> {
            showSmallMemberUnlockDialog(state.payResult) {
                if (!isViewStarted()) return@showSmallMemberUnlockDialog
                resumeIaaPlayUnlock()
            }
        }
        is RegenerateGuideOffer -> {
            val guideItem = state.guideConfig
            val homeId = guideItem?.indexId
            val activity = getActivity() as? ShortVideoPlayActivity ?: return
            var guideClosed = false
            var quickPaySuccessHandled = false

            loaded.value = true
            val guideShown = RegenerateGuideDialog.show(
                activity,
                {
                    quickPaySuccessHandled = true
                    onRegenerateGuidePaid(activity, videoEntity)
                },
                {
                    // The close callback and the failed-show branch below share this flag, so
                    // whichever runs first does the cleanup and the other does nothing.
                    if (!guideClosed) {
                        guideClosed = true
                        loaded.value = false
                        // A payment inside the guide already went to onRegenerateGuidePaid, so the
                        // unlock resumes only when the guide closed without payment.
                        if (!quickPaySuccessHandled) {
                            resumeIaaPlayUnlock()
                        }
                    }
                },
                homeId,
            )

            // The guide could not be shown: undo the loading state and resume the unlock.
            if (!guideShown && !guideClosed) {
                guideClosed = true
                loaded.value = false
                if (!quickPaySuccessHandled) {
                    resumeIaaPlayUnlock()
                }
            }
        }
        else -> resumeIaaPlayUnlock()
    }
}
