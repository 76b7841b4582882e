/*
 * Turns a media error signal into reports on the view model, only for the prologue, chapter demo
 * and memory story destinations. Two independent checks run in order: a memory story failure
 * report first, then the general media error report.
 */
package com.calvatec.app.game.demo

import com.calvatec.app.game.GameDestination
import com.calvatec.app.game.GameViewModel

/** Nahlásí chybu přehrávání médií pro aktuálně zobrazenou scénu. */
internal suspend fun gameDemoRouteErrorEffect(
    viewModel: GameViewModel,
    isFallbackPlayback: Boolean,
    errorSignal: String?,
    someResourceFailed: Boolean,
    suppressError: Boolean,
    destination: GameDestination,
) {
    if (
        destination == GameDestination.MEMORY_STORY &&
        errorSignal != null
    ) {
        // The failure reason is recorded only while a memory story session exists, and a failed
        // resource load takes priority over a plain playback error.
        if (viewModel.memoryStorySession != null) {
            viewModel.playbackTracker.reportFailure(
                if (someResourceFailed) {
                    "resource_load_failed"
                } else {
                    "playback_error"
                }
            )
        }
    }
    if (
        destination in arrayOf(
            GameDestination.PROLOGUE,
            GameDestination.CHAPTER_DEMO,
            GameDestination.MEMORY_STORY,
        ) &&
        errorSignal != null &&
        (isFallbackPlayback || !suppressError)
    ) {
        viewModel.reportMediaError(isFallbackPlayback, errorSignal, "CLIENT_MEDIA_ERROR")
    }
}
