/*
 * Waits for any running analysis job to finish, then starts first-chapter media preloading for the
 * session. When no analysis job exists, preloading starts at once.
 */
package com.calvatec.app.game

import com.calvatec.app.game.demo.DemoAssetRepository
import kotlinx.coroutines.CoroutineScope

private class FirstChapterSettlementCommitted(
private val viewModel: GameViewModel,
private val repository: DemoAssetRepository,
private val sessionKey: Long
) {
suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.analysisJob?.join()
        viewModel.preloadFirstChapterMedia(repository, sessionKey)
    }
}
