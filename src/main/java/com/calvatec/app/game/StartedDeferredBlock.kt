/*
 * Starts a chapter run through the game repository and builds its flow session, aborting if the
 * chapter's owner changes around the start call. The owner is read once from the chapter state and
 * compared with the view model's current owner both before and after the suspending start, so a
 * stale start is cancelled instead of returned. For demo destinations it also writes the chapter
 * key to a resolved path.
 */
package com.calvatec.app.game

import java.util.concurrent.CancellationException
import unnamed.ChapterMatch
import unnamed.ChapterRuntimeDirective
import unnamed.ChapterState
import unnamed.DefaultFlowValue
import unnamed.FlowBuilder
import unnamed.PathUtils
import unnamed.ResourceStore
import unnamed.StartedChapter
import unnamed.StringUtils

internal class StartedDeferredBlock(
    private val directive: ChapterRuntimeDirective?,
    private val viewModel: GameViewModel,
    private val chapterState: ChapterState,
    private val chapterId: String,
    private val chapterTitle: String,
    private val chapterMatch: ChapterMatch,
    private val destination: GameDestination,
) {
    suspend fun run(): Pair<StartedChapter, DefaultFlowValue> {
        val chapterOwner = chapterState.ownerId
        // Throws IllegalArgumentException when no directive was given; the caller supplies one
        // only for memory stories.
        val directive = requireNotNull(directive)
        if (viewModel.ownerId() != chapterOwner) {
            throw CancellationException("Chapter owner changed before start")
        }
        val runtime = viewModel.gameRepository().start(
            chapterId,
            chapterState.storyId,
            chapterTitle,
            directive.canStart,
            chapterMatch,
        )
        // Checked again because the owner can change while start is suspended, in which case the
        // started runtime is discarded.
        if (viewModel.ownerId() != chapterOwner) {
            throw CancellationException("Chapter owner changed after start")
        }
        val game = runtime.chapterRun
        val session = FlowBuilder().build(game.graphKey, game.graphVersion) { game }
        if (destination == GameDestination.CHAPTER_DEMO) {
            val assetPrefix = chapterState.story.assetPrefix.orEmpty()
            // Skipped when either the chapter key or the target path resolves to null; a null
            // asset prefix is treated as empty.
            StringUtils.chapterKey(chapterId)?.let { key ->
                ResourceStore.resolvePath(assetPrefix, chapterOwner)?.let { target ->
                    PathUtils.write(target, key)
                }
            }
        }
        return runtime to session
    }
}
