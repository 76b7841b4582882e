/*
 * Prepares a chapter for play by loading its details, placeholders and run, then writing the
 * results into the shared chapter state. Details and placeholders are fetched in parallel within
 * the given scope. Details are applied first because they supply the start directive that the run
 * start needs. The run start and placeholder merge are then awaited, and the owner is checked once
 * more. Only after that are the run fields, flow context and runtime committed.
 */
package com.calvatec.app.game

import com.calvatec.app.game.data.runtime.ChapterRuntime
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import unnamed.ChapterMatch
import unnamed.ChapterRuntimeDirective
import unnamed.ChapterState
import unnamed.GraphRepository
import unnamed.LoadingScreenState

internal class PrepareChapterBlock(
    private val chapterState: ChapterState,
    private val isMemoryStory: Boolean,
    private val viewModel: GameViewModel,
    private val chapterId: String,
    private val destination: GameDestination,
    private val canStart: Boolean,
    private val chapterTitle: String,
    private val chapterMatch: ChapterMatch,
) {
    suspend fun run(scope: CoroutineScope) {
        // Details are fetched once per chapter state; when they are already loaded, the directive
        // and loading fields stored by an earlier call are reused.
        val deferredDetailsData = if (!chapterState.detailsLoaded) {
            scope.async {
                DetailsDeferredBlock(viewModel, chapterId).run()
            }
        } else {
            null
        }
        // Placeholders are needed only for memory stories and are skipped when a merged map is
        // already present.
        val ongoingPlaceholders = if (isMemoryStory && chapterState.placeholders == null) {
            scope.async {
                PlaceholdersDeferredBlock(viewModel).run()
            }
        } else {
            null
        }

        // A null details result leaves the chapter state untouched, so for a memory story the
        // directive check below fails unless an earlier call stored one.
        deferredDetailsData?.await()?.let { chapterDetails ->
            val versionId = chapterDetails.versionId
            val playbackAssetKeys = chapterDetails.loadingTips
            val loadingConfig = chapterDetails.loadingAsset
            // Demo destinations never allow starting, whatever canStart says; for example
            // CHAPTER_DEMO with canStart true still yields canStart false.
            val startDirective = when {
                destination == GameDestination.CHAPTER_DEMO -> ChapterRuntimeDirective(
                    canStart = false,
                )

                canStart -> {
                    ChapterRuntimeDirective(
                        canStart = true,
                    )
                }

                else -> ChapterRuntimeDirective(
                    canStart = false,
                )
            }
            // A blank script key from the server keeps the previous value; for example "  " trims
            // to empty, becomes null, and the old key stays.
            chapterState.scriptKey = chapterDetails.scriptKey.trim().ifEmpty { null } ?: chapterState.scriptKey
            chapterState.loadingConfig = loadingConfig
            // Only the first tip is used, and blank tip text becomes null.
            chapterState.loadingTip = chapterDetails.loadingTips
                .firstOrNull()
                ?.text
                ?.trim()
                ?.ifEmpty { null }
            // Built from the updated state so the loading screen shows the kept script key, not a
            // blank server value.
            viewModel.loadingScreenState.value = LoadingScreenState(
                chapterState.loadingConfig,
                chapterState.loadingTip,
                chapterState.scriptKey,
            )
            GameViewModel.logEvent(
                "chapter_details_loaded",
                arrayOf(
                    "chapterId" to chapterDetails.chapterId,
                    "versionId" to versionId,
                    "versionNo" to chapterDetails.versionNo,
                    "language" to chapterDetails.language,
                    "assetCount" to chapterDetails.assets.size,
                    "playbackAssetCount" to chapterDetails.playbackAssets.size,
                    "canResume" to chapterDetails.canResume,
                    "resumeRunKey" to chapterDetails.resume?.runKey,
                    "resumeNodeKey" to chapterDetails.resume?.nodeKey,
                    "progressPercent" to chapterDetails.progressPercent,
                    "scriptKey" to chapterState.scriptKey,
                    "loadingAssetConfigured" to (loadingConfig != null),
                    "loadingTipCount" to playbackAssetKeys.size,
                    "source" to "server_api",
                ),
            )
            chapterState.versionId = versionId
            chapterState.startDirective = startDirective
            // Set last, so a later call skips the fetch only once the version and directive have
            // been stored.
            chapterState.detailsLoaded = true
        }

        // A memory story cannot start without a directive; error throws IllegalStateException
        // here, before the run start is launched.
        val chapterStartDirective = if (isMemoryStory) {
            chapterState.startDirective
                ?: error("Chapter $chapterId start directive must come from its details")
        } else {
            null
        }
        // Launched only after details are applied because it needs the directive; non-memory
        // stories never start a run here.
        val deferredRuntimeStart = if (isMemoryStory) {
            scope.async {
                StartedDeferredBlock(
                    viewModel = viewModel,
                    chapterState = chapterState,
                    chapterId = chapterId,
                    chapterTitle = chapterTitle,
                    chapterMatch = chapterMatch,
                    directive = chapterStartDirective,
                    destination = destination,
                ).run()
            }
        } else {
            null
        }

        val startedChapter = deferredRuntimeStart?.await()
        // A failed placeholder fetch is rethrown here, after the chapter start has finished.
        ongoingPlaceholders
            ?.await()
            ?.getOrThrow()
            ?.let { placeholders ->
                chapterState.placeholders = mergePlaceholders(viewModel.basePlaceholders, placeholders)
            }
        // Logged whenever a fetch was launched and did not throw; the count is zero if no map was
        // merged.
        ongoingPlaceholders?.let {
            GameViewModel.logEvent(
                "chapter_placeholders_loaded",
                arrayOf(
                    "chapterId" to chapterId,
                    "placeholderCount" to (chapterState.placeholders ?: emptyMap()).size,
                    "source" to "server_api",
                ),
            )
        }

        // Last owner check before any run state is written, since the owner may have changed while
        // the awaits were suspended.
        if (viewModel.ownerId() != chapterState.ownerId) {
            throw CancellationException("Chapter owner changed during preparation")
        }
        if (startedChapter != null) {
            val (rt, ses) = startedChapter
            val game = rt.chapterRun
            val nodes = rt.nodes
            chapterState.runId = game.runId
            chapterState.runKey = game.runKey
            chapterState.runStatus = rt.runStatus
            chapterState.startedAt = rt.startedAt
            // Zero or negative step counts are stored as null; for example 0 becomes null while 3
            // stays 3.
            chapterState.remainingSteps = rt.remainingSteps.takeIf { it > 0 }
            chapterState.currentNodeKey = game.currentNodeKey
            chapterState.nodeCount = nodes.size
            chapterState.nodePreview = summarizeNodes(nodes, 8) { it.toString() }
            // Built from the started session with the merged placeholders, or an empty map when
            // none were loaded.
            chapterState.flowContext = GraphRepository(ses, placeholders = chapterState.placeholders.orEmpty())
            // The runtime receives the chapter's owner id and a callback that reports changes for
            // this chapter state back to the view model.
            chapterState.runtime = ChapterRuntime(
                viewModel.gameRepository(),
                rt,
                viewModel.runtimeEvents,
                chapterState.ownerId,
                { viewModel.onRuntimeChanged(chapterState) },
                viewModel.storyAnalytics::freezeCompletionContext,
                viewModel.payOnceHandler,
                emptyList(),
            )
        }
    }
}
