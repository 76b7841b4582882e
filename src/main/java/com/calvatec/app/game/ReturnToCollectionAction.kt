/*
 * Suspending action that asks the host activity's view model to return to the collection for
 * requestId.
 */
package com.calvatec.app.game

import kotlinx.coroutines.CoroutineScope

internal class ReturnToCollectionAction(private val activity: GameHostActivity, private val requestId: Long) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        GameHostActivity.shareTargetCounter
        activity.gameViewModel.returnToCollection(requestId)
    }
}
