/*
 * Suspends while collecting page navigation events, passing each one to the chapter route handler.
 */
package com.calvatec.app.game

private suspend fun GameHostActivity.collectPageNavigationEvents(chapterRoute: String?) =
    gameViewModel.pageNavigationEvents.collect {
        handleChapterRouteRequestEvent(chapterRoute, it)
    }
