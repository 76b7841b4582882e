/*
 * Suspends while collecting AI chat request events, passing each one to the chapter route handler.
 */
package com.calvatec.app.game

private suspend fun GameHostActivity.collectAiChatRouteEvents(chapterRoute: String?) =
    gameViewModel.aiChatRequestEvents.collect {
        handleChapterRouteRequestEvent(chapterRoute, it)
    }
