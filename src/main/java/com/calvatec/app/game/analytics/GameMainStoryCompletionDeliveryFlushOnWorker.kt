/*
 * Suspending entry point that flushes the shared GameMainStoryCompletionDelivery journal.
 */
package com.calvatec.app.game.analytics

internal suspend fun flushOnWorker() {
    val journal = GameMainStoryCompletionDelivery.journal
    journal.flush()
}
