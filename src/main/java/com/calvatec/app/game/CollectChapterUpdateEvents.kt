/*
 * Suspends while collecting chapter update events into the shared ChapterUpdateEventCollector.
 */
package com.calvatec.app.game

import unnamed.ChapterUpdateEventCollector

private suspend fun GameHostActivity.collectChapterUpdateEvents() =
    gameViewModel.chapterUpdateEvents.collect(ChapterUpdateEventCollector)
