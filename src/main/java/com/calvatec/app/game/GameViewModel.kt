/*
 * GameViewModel runs server-backed game operations on viewModelScope and tags each one with a
 * generation number, so results from runs that were superseded are dropped.
 * handleServerTaskPrimaryAction sends a task action through launchServerOperation. It then applies
 * the returned task center, shows rewards or navigates, and may advance onboarding.
 * launchServerOperation increments the shared serverOperationGeneration, tracks the active Job and
 * logs each outcome; on an auth failure it resets all server session, loading and prompt state.
 * launchServerMemorySideOperation only reads its own side-operation generation and never
 * increments serverOperationGeneration, so side work does not make main operations stale.
 */
package com.calvatec.app.game

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvatec.app.game.onboarding.GameOnboardingCheckpoint
import com.calvatec.app.game.reward.GameCardShareSource
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.GameOnboardingSnapshot
import unnamed.ServerAuthFailures
import unnamed.ServerLoadingState
import unnamed.ServerNavigations
import unnamed.ServerPromptState
import unnamed.ServerTaskClaimed
import unnamed.ServerTaskNavigate
import unnamed.ServerTaskOpened
import unnamed.ServerTaskTargets

class GameViewModel : ViewModel() {

    /**
     * Runs as an INLINE operation without the loading screen. Onboarding checkpoints move only
     * when fromOnboarding is true, and the saved onboarding context always carries this taskId.
     */
    fun handleServerTaskPrimaryAction(
        taskId: String,
        actionId: String,
        onboarding: GameOnboardingSnapshot,
        fromOnboarding: Boolean,
    ) {
        launchServerOperation(
            operation = "TASK_PRIMARY_ACTION",
            presentation = ServerOperationPresentation.INLINE,
        ) { _ ->
            val requestToken = serverTaskRequestToken()
            // The request is built from the task state snapshot taken at this moment, after the
            // request token was captured.
            val result = serverTaskRepository().performPrimaryAction(serverTaskState.value, taskId, actionId)
            // The task center context changed while the request was running.
            if (requestToken.first != currentServerTaskKey()) return@launchServerOperation
            val claimed = result is ServerTaskClaimed
            // A claim's own serverTime takes priority; opened and navigate results fall back to
            // their task center's serverTime.
            val serverTime = (result as? ServerTaskClaimed)?.claim?.serverTime ?: result.taskCenter.serverTime
            // This is applied before the branch, so every result type passes through it with the
            // claimed flag.
            applyServerTaskResponse(serverTime, requestToken, claimed)
            when (result) {
                is ServerTaskClaimed -> {
                    // Because of the short-circuit, advanceOnboardingCheckpoint is never called
                    // when fromOnboarding is false, and advanced stays false.
                    val advanced = fromOnboarding && advanceOnboardingCheckpoint(
                        GameOnboardingCheckpoint.TASK_CHECK_IN_TAB,
                        GameOnboardingCheckpoint.TASK_FIRST_CLAIM,
                        onboarding.context.copy(taskId = taskId),
                        "TASK_ACTION",
                    )
                    applyServerTaskCenter(result.claim.taskCenter)
                    showRewardCards(toRewardCards(result.claim.rewards), GameCardShareSource.TASK_CENTER)
                    destinationState.value = GameDestination.TASK_CENTER
                    // A forced refresh starts only without an active task center session. The
                    // generation is bumped and any earlier refresh job is cancelled first.
                    if (activeTaskCenterSession == null) {
                        taskCenterRefreshGeneration += 1L
                        taskCenterRefreshJob?.cancel(null)
                        refreshServerTaskCenter(true)
                    }
                    if (advanced) {
                        // The context is persisted only when the checkpoint actually advanced.
                        saveOnboardingContext(onboarding.context.copy(taskId = taskId))
                    }
                }

                is ServerTaskOpened -> {
                    // An opened task advances the same checkpoints as a claim, but it shows no
                    // rewards and triggers no refresh.
                    val advanced = fromOnboarding && advanceOnboardingCheckpoint(
                        GameOnboardingCheckpoint.TASK_CHECK_IN_TAB,
                        GameOnboardingCheckpoint.TASK_FIRST_CLAIM,
                        onboarding.context.copy(taskId = taskId),
                        "TASK_ACTION",
                    )
                    applyServerTaskCenter(result.taskCenter)
                    destinationState.value = GameDestination.TASK_CENTER
                    if (advanced) {
                        saveOnboardingContext(onboarding.context.copy(taskId = taskId))
                    }
                }

                is ServerTaskNavigate -> {
                    // A navigate result leaves onboarding and destinationState untouched and
                    // converts its target into a navigation.
                    applyServerTaskCenter(result.taskCenter)
                    executeServerNavigation(
                        ServerNavigations.fromTarget(ServerTaskTargets.toNavigationTarget(result.target)),
                        GameServerNavigationSource.TASK_CENTER,
                    )
                }
            }
        }
    }

    private fun launchServerMemorySideOperation(
        operation: String,
        details: () -> Collection<Pair<String, Any?>> = { emptyList() },
        block: suspend () -> Unit,
    ) {
        // The generation is captured at launch. If serverMemorySideOperationGeneration changes
        // before the block ends, success is neither logged nor cleared, and failure is dropped
        // silently.
        val generation = serverMemorySideOperationGeneration
        viewModelScope.launch {
            val startedAt = System.nanoTime()
            try {
                block()
                if (generation == serverMemorySideOperationGeneration) {
                    // The log carries the main serverOperationGeneration, with the side generation
                    // added to the details.
                    logServerOperation(
                        operation,
                        "SUCCESS",
                        serverOperationGeneration,
                        details() + ("sideOperationGeneration" to generation),
                        (System.nanoTime() - startedAt) / 1_000_000L,
                    )
                    clearServerInlineError(operation)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that coroutine cancellation propagates instead of
                // being reported as a failure.
                throw e
            } catch (error: Throwable) {
                if (generation != serverMemorySideOperationGeneration) return@launch
                logServerOperation(
                    operation,
                    "FAILURE",
                    serverOperationGeneration,
                    details() + ("sideOperationGeneration" to generation),
                    (System.nanoTime() - startedAt) / 1_000_000L,
                    error,
                )
                // Side-operation errors are always shown as not retryable.
                showServerInlineError(operation, serverErrorMessage(error), false)
            }
        }
    }

    private fun launchServerOperation(
        operation: String,
        presentation: ServerOperationPresentation,
        showLoading: Boolean = false,
        retryable: Boolean = true,
        details: () -> Collection<Pair<String, Any?>> = { emptyList() },
        onSuccess: () -> Unit = {},
        onFailure: (Throwable) -> Unit = {},
        isHandledFailure: (Throwable) -> Boolean = { false },
        block: suspend (generation: Long) -> Unit,
    ) {
        // The pre-increment gives each call a fresh generation and makes every older in-flight
        // call stale. For example, if the first call gets 5 and a later call gets 6, the first one
        // reaches 5 != 6 on completion and returns without logging.
        val generation = ++serverOperationGeneration
        // lateinit lets the coroutine body compare activeServerOperationJob against its own Job.
        lateinit var launchedJob: Job
        launchedJob = viewModelScope.launch {
            val startedAt = System.nanoTime()
            try {
                block(generation)
                // A stale success skips logging, error clearing and onSuccess entirely.
                if (generation != serverOperationGeneration) return@launch
                logServerOperation(
                    operation,
                    "SUCCESS",
                    generation,
                    details() + ("presentation" to presentation.name),
                    (System.nanoTime() - startedAt) / 1_000_000L,
                )
                if (presentation == ServerOperationPresentation.INLINE) {
                    clearServerInlineError(operation)
                } else {
                    // Non-INLINE operations clear pendingServerOperation instead of an inline
                    // error.
                    pendingServerOperation = null
                }
                // The identity check keeps a newer operation's Job from being cleared.
                if (activeServerOperationJob === launchedJob) {
                    activeServerOperationJob = null
                }
                onSuccess()
                // This is checked again because onSuccess may launch another operation that bumps
                // the generation.
                if (generation != serverOperationGeneration) return@launch
                if (showLoading) {
                    serverLoadingState.value = serverLoadingState.value.copy(isReady = true, errorMessage = null)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (error: Throwable) {
                // Failures from superseded operations are ignored, including auth failures.
                if (generation != serverOperationGeneration) return@launch
                val authFailure = ServerAuthFailures.from(error)
                if (authFailure != null) {
                    // Reset all server-backed state before the auth failure is handled.
                    val chapterId = pendingServerChapter?.chapterId ?: chapterState.value.chapterId
                    val loadingState = serverLoadingState.value
                    // The destination is recomputed only on the loading screen, or on the chapter
                    // demo without a chapter session. If resolveServerDestination returns null,
                    // homeTab's ordinal picks the screen; for example, ordinal 2 gives
                    // TASK_CENTER.
                    if (destinationState.value == GameDestination.SERVER_LOADING ||
                        destinationState.value == GameDestination.CHAPTER_DEMO && serverChapterSession == null
                    ) {
                        destinationState.value = resolveServerDestination(
                            loadingState,
                            destinationState.value,
                            homeTab,
                            false,
                            activeServerMemorySession() != null,
                        ) ?: when (homeTab.ordinal) {
                            0 -> GameDestination.LOBBY
                            1 -> GameDestination.CHAPTER_SELECT
                            2 -> GameDestination.TASK_CENTER
                            3 -> GameDestination.SHOP
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    // The session is stamped with the current generation before clearServerSession
                    // runs.
                    serverChapterSession?.lastOperationGeneration = serverOperationGeneration
                    pendingServerChapter = null
                    clearServerSession()
                    chapterState.value = chapterState.value.copy(serverChapter = null, isServerChapter = false)
                    serverLoadingState.value = ServerLoadingState()
                    pendingServerOperation = null
                    pendingServerRetry = null
                    serverPromptState.value = ServerPromptState()
                    clearFailure(GameFailureSource.SERVER_LOADING)
                    clearFailure(GameFailureSource.SERVER_INLINE)
                    // An auth failure returns before logging, onFailure and inline error handling.
                    handleServerAuthFailure(authFailure, chapterId)
                    return@launch
                }
                logServerOperation(
                    operation,
                    "FAILURE",
                    generation,
                    details() + ("presentation" to presentation.name),
                    (System.nanoTime() - startedAt) / 1_000_000L,
                    error,
                )
                // onFailure always runs before isHandledFailure is consulted.
                onFailure(error)
                val handled = isHandledFailure(error)
                if (showLoading) {
                    // The loading error message is set before the SERVER_LOADING failure is shown.
                    serverLoadingState.value = serverLoadingState.value.copy(errorMessage = serverErrorMessage(error))
                    showFailure(GameFailureSource.SERVER_LOADING)
                }
                if (presentation == ServerOperationPresentation.INLINE) {
                    // A handled failure clears the inline error for this operation instead of
                    // showing one; retryable only affects the shown error.
                    if (handled) {
                        clearServerInlineError(operation)
                    } else {
                        showServerInlineError(operation, serverErrorMessage(error), retryable)
                    }
                }
            }
        }
        // This is assigned after launch returns, so the body's identity check sees this Job unless
        // a newer call has replaced it.
        activeServerOperationJob = launchedJob
    }
}
