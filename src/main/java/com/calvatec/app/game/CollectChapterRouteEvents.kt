/*
 * Suspends while collecting chapter route events, passing each one to the handler along with the
 * given route.
 */
package com.calvatec.app.game

private suspend fun GameHostActivity.collectChapterRouteEvents(chapterRoute: String?) =
    gameViewModel.chapterRouteEvents.collect {
        handleChapterRouteRequestEvent(chapterRoute, it)
    }
