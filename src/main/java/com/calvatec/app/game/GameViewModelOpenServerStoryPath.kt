/*
 * Suspend function object with a receiver scope that fetches a chapter's details and the
 * placeholder values at the same time and returns them as a pair.
 */
package com.calvatec.app.game

import kotlinx.coroutines.async
import unnamed.ChapterDetails
import unnamed.sg1

internal class GameViewModelOpenServerStoryPath(
    private val viewModel: GameViewModel,
    private val chapterId: String,
) : suspend sg1.() -> Pair<ChapterDetails, Map<String, String>> {
    override suspend fun invoke(scope: sg1): Pair<ChapterDetails, Map<String, String>> {
        // Both requests run concurrently in the caller's scope
        val chapterDeferred = scope.async { viewModel.gameRepository.getChapterDetails(chapterId) }
        val placeholderDeferred = scope.async { viewModel.gameRepository.getPlaceholderValues() }
        // Awaiting in this order keeps the chapter first in the pair, and a failure in either
        // request surfaces here.
        return chapterDeferred.await() to placeholderDeferred.await()
    }
}
