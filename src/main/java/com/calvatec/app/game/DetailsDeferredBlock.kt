/*
 * Fetches one chapter's details through the view model's game repository; the result may be null.
 */
package com.calvatec.app.game

import unnamed.ChapterDetails

internal class DetailsDeferredBlock(
    private val viewModel: GameViewModel,
    private val chapterId: String,
) {
    suspend fun run(): ChapterDetails? {
        return viewModel.gameRepository().fetchChapterDetails(chapterId)
    }
}
