/*
 * Waits for the preload barrier's result and, only when it succeeds, starts first-chapter media
 * preloading on the view model for the given session key.
 */
package com.calvatec.app.game

import com.calvatec.app.game.demo.DemoAssetRepository
import kotlinx.coroutines.CoroutineScope
import unnamed.PreloadBarrier

private class FirstChapterMediaPreloadStarted(
private val flow: PreloadBarrier,
private val viewModel: GameViewModel,
private val repository: DemoAssetRepository,
private val sessionKey: Long
) {
suspend operator fun invoke(scope: CoroutineScope) {
        flow.awaitResult().onSuccess {
            viewModel.preloadFirstChapterMedia(repository, sessionKey)
        }
    }
}
