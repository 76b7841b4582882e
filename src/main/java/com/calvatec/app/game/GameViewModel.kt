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

import android.util.Log
import com.calvatec.app.R
import com.calvatec.app.game.shop.GamePendingCardExchange
import com.calvatec.app.game.shop.data.server.ServerGameCardPackExchangeCurrency
import com.calvatec.app.game.shop.data.server.ServerGameCardPackExchangeOffer
import com.calvatec.app.game.shop.data.server.ServerGameCardPackExchangeRequest
import com.calvatec.app.game.shop.data.server.ServerGameCardPackExchangeScene
import com.calvatec.app.game.shop.data.server.ServerGameShopApi
import com.calvatec.app.game.shop.data.server.ServerGameShopContractException
import com.valvazo.playhouse.data.http.dto.game.shop.GameShopCardPackGoodsDto
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.StateFlow
import unnamed.CardExchangeState
import unnamed.Wallet2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.UserSession
import com.calvatec.app.game.analytics.GameMainStoryCompletionContext
import com.calvatec.app.game.analytics.GameMainStoryCompletionDelivery
import com.calvatec.app.game.data.remote.dto.CompiledGameChapterDto
import com.calvatec.app.game.data.remote.dto.CompiledGameNodeDto
import com.calvatec.app.game.data.runtime.GameMainStoryCompletionJournal
import com.calvatec.app.game.data.runtime.GamePendingServerSettlement
import com.calvatec.app.game.data.runtime.GameServerChoiceType
import com.calvatec.app.game.data.runtime.GameServerNodeEvent
import com.calvatec.app.game.data.runtime.GameServerNodeEventType
import com.calvatec.app.game.data.runtime.GameServerNodeType
import com.calvatec.app.game.data.runtime.GameServerProtocolException
import com.calvatec.app.game.data.runtime.GameServerRunPersistence
import com.calvatec.app.game.data.runtime.submitPendingGameSettlement
import com.calvatec.app.game.onboarding.GameOnboardingCheckpoint
import com.calvatec.app.game.onboarding.GameOnboardingContextJson
import com.calvatec.app.game.reward.GameCardShareSource
import com.calvatec.app.game.data.runtime.GameServerScriptUnlockStatus
import com.calvatec.app.game.task.GameTaskTab
import com.google.gson.Gson
import com.valvazo.playhouse.data.http.dto.game.lobby.GetGameLobbyRequestDto
import com.valvazo.playhouse.data.http.dto.game.lobby.GetGameLobbyResponseDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.GameChapterListItemDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.GameProfileDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.StartGameChapterResponseDto
import com.valvazo.playhouse.data.http.dto.game.memories.GameMemoryCardListItemDto
import com.valvazo.playhouse.data.http.dto.game.memories.StartMemoryStoryResponseDto
import com.valvazo.playhouse.data.http.dto.game.taskcenter.GameActualRewardGrantDto
import com.valvazo.playhouse.data.http.dto.game.taskcenter.GameTaskNotificationDto
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.DialogueBatch
import unnamed.GameOnboardingSnapshot
import unnamed.LobbyEntryRequest
import unnamed.ServerAuthFailure
import unnamed.ServerAuthFailures
import unnamed.ServerLoadingState
import unnamed.ServerNavigation
import unnamed.ServerNavigationTarget
import unnamed.ServerNavigations
import unnamed.ServerPromptState
import unnamed.ServerTaskCenter
import unnamed.ServerTaskClaimed
import unnamed.ServerTaskNavigate
import unnamed.ServerTaskOpened
import unnamed.ServerTaskTargets
import unnamed.ShopUiState

class GameViewModel : ViewModel() {

    /**
     * Runs as an INLINE operation without the loading screen. Onboarding checkpoints move only
     * when fromOnboarding is true, and the saved onboarding context always carries this taskId.
     */
    internal fun handleServerTaskPrimaryAction(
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

    // ---- state the game screens read ----

    val destinationState = MutableStateFlow(GameDestination.SERVER_LOADING)
    val uiEvents = MutableSharedFlow<GameUiEvent>(extraBufferCapacity = 16)
    val serverLoadingState = MutableStateFlow(ServerLoadingState())
    val serverPromptState = MutableStateFlow(ServerPromptState())
    val lobbyState = MutableStateFlow<GetGameLobbyResponseDto?>(null)
    val profileState = MutableStateFlow(GameProfileState())
    val serverTaskState = MutableStateFlow<ServerTaskCenter?>(null)
    val rewardCardsState = MutableStateFlow<List<GameRewardCard>>(emptyList())
    internal val chapterState = MutableStateFlow(GameChapterState())
    val chapterListState = MutableStateFlow<List<GameChapterListItemDto>>(emptyList())
    val memoryCardsState = MutableStateFlow(MemoryCardsState())
    val shopState = MutableStateFlow(ShopUiState())
    val walletState = MutableStateFlow(GameShopWallet(0L, 0L))
    val overlayState = MutableStateFlow<String?>(null)
    val inlineErrorState = MutableStateFlow<Map<String, ServerInlineError>>(emptyMap())
    val failureState = MutableStateFlow<Set<GameFailureSource>>(emptySet())
    val paidUnlockState = MutableStateFlow<GamePaidUnlockState?>(null)

    var homeTab = GameHomeTab.LOBBY
    var entryRoute = "lobby"
    var isLeavingLobby = false
    var isRestoringLobby = false
    var isBeginnerTaskPromptPending = false
    var selectionSource = CharacterSelectionSource.LOBBY
    var scriptEntries: Map<String, ScriptEntry> = emptyMap()
    var selectedScriptId: String? = null
    private var selectionRevision = "0"
    private val destinationHistory = ArrayDeque<GameDestination>()

    private val runtimeRepository by lazy { GameRuntimeRepository() }
    private val taskRepository by lazy { GameTaskServerRepository() }
    private val memoryServerRepository by lazy { GameMemoryServerRepository() }
    private val shopServerApi by lazy { GameShopServerApi() }
    private val onboardingStore by lazy { GameOnboardingRepository() }
    private val runPersistence = GameServerRunPersistence()

    private var serverOperationGeneration = 0L
    private var serverMemorySideOperationGeneration = 0L
    private var pendingServerOperation: String? = null
    private var pendingServerRetry: (() -> Unit)? = null
    private var activeServerOperationJob: Job? = null
    private var pendingServerChapter: GameChapterListItemDto? = null
    private var serverChapterSession: GameServerChapterSession? = null
    private var memoryStorySession: StartMemoryStoryResponseDto? = null
    private var activeTaskCenterSession: Job? = null
    private var taskCenterRefreshGeneration = 0L
    private var taskCenterRefreshJob: Job? = null
    private var heartbeatJob: Job? = null
    private var sessionKey = 0L
    private var requestCounter = 0L
    private var memoryRequestId = 0L
    internal var memoryJob: Job? = null
    internal var shopGeneration = 0L
    internal var shopCatalog: GameShopCatalog? = null
    internal var pendingPurchase: GameShopPurchase? = null

    internal fun runtimeRepository() = runtimeRepository
    internal fun serverTaskRepository() = taskRepository
    internal fun onboardingRepository() = onboardingStore
    internal fun onboardingManager() = onboardingStore
    internal fun shopApi() = shopServerApi
    internal fun ownerId(): String = UserSession.getInstance().userId.orEmpty()

    // ---- entry and lobby ----

    /** Reads the game entry and the player's profile: a player who has not played the prologue is sent to it, others to the lobby. */
    fun refreshServerState() {
        launchServerOperation("ENTRY", ServerOperationPresentation.LOADING, showLoading = true) { _ ->
            val entry = runtimeRepository.entry()
            profileState.value = profileState.value.copy(profile = entry.profile ?: runtimeRepository.profile())
            if (entry.entryTarget == "GAME_ENTRY_TARGET_PROLOGUE") {
                selectedScriptId = entry.prologueScriptId
                pendingServerChapter = GameChapterListItemDto(chapterId = entry.prologueChapterId)
                destinationState.value = GameDestination.PROLOGUE
            } else {
                openLobby(LobbyEntryRequest(entryRoute), null)
            }
        }
    }

    /** Loads the lobby for [request] and shows it; the online heartbeat runs while the game is open. */
    suspend fun openLobby(request: LobbyEntryRequest, adStoryEntryId: String?) {
        val lobby = runtimeRepository.lobby(
            GetGameLobbyRequestDto(UUID.randomUUID().toString(), request.entrySource, adStoryEntryId ?: request.sourceStoryEntryId, request.useCurrentScript),
        )
        lobbyState.value = lobby
        selectedScriptId = lobby.snapshot?.scriptId ?: selectedScriptId
        selectionRevision = lobby.selectionRevision
        homeTab = GameHomeTab.LOBBY
        destinationState.value = GameDestination.LOBBY
        if (heartbeatJob?.isActive != true) {
            heartbeatJob = viewModelScope.launch {
                GameOnlineHeartbeatController({ taskRepository.heartbeat(); refreshTaskNotice() }).heartbeatLoop()
            }
        }
        loadGameOnboardingBestEffort(returnToLobby = true)
    }

    /** Shows the lobby, keeping the screen left in the history when [recordHistory] is set. */
    fun showLobby(recordHistory: Boolean) {
        if (recordHistory && destinationState.value != GameDestination.LOBBY) destinationHistory.addLast(destinationState.value)
        launchServerOperation(
            "LOBBY",
            ServerOperationPresentation.LOADING,
            showLoading = true,
            block = GameViewModelOpenServerLobby3(this, LobbyEntryRequest(entryRoute)),
        )
    }

    fun reloadLobby() = showLobby(recordHistory = false)

    /** Goes back to the screen the history holds; false when there is none. */
    fun navigateBack(): Boolean {
        destinationState.value = destinationHistory.removeLastOrNull() ?: return false
        return true
    }

    fun setOverlay(overlay: String?) {
        overlayState.value = overlay
    }

    internal fun activeOverlay(): String? = overlayState.value

    /** Shows the onboarding guide over the lobby. */
    internal fun openOnboarding() {
        overlayState.value = "onboarding"
        logEvent("onboarding_open", "checkpoint" to onboardingStore.state.value.checkpoint?.rawValue)
    }

    /** Messages the host shows as toasts. */
    val toastMessages = MutableSharedFlow<String>(extraBufferCapacity = 4)

    /** Saves the lobby's new nickname on the server. */
    internal suspend fun saveNickname(nickname: String) = UpdateNicknameJob(this, nickname).run()

    internal fun applyNickname(nickname: String) {
        profileState.value = profileState.value.copy(profile = (profileState.value.profile ?: GameProfileDto()).copy(nickname = nickname))
    }

    // ---- chapter and script selection ----

    fun showChapterSelection() {
        launchServerOperation("CHAPTER_LIST", ServerOperationPresentation.LOADING, showLoading = true) {
            OpenServerChapterSelectionJob(this)(it)
        }
    }

    /** Loads the chapters of the selected script and shows the chapter list. */
    suspend fun loadServerChapters() {
        val scriptId = selectedScriptId ?: lobbyState.value?.snapshot?.scriptId ?: runtimeRepository.entry().prologueScriptId
        val chapters = runtimeRepository.chapters(scriptId)
        chapterListState.value = chapters.chapters
        homeTab = GameHomeTab.CHAPTERS
        destinationState.value = GameDestination.CHAPTER_SELECT
    }

    /** Lists the scripts to choose from and shows character selection. */
    fun openCharacterSelection(source: CharacterSelectionSource) {
        selectionSource = source
        launchServerOperation("SCRIPT_LIST", ServerOperationPresentation.LOADING, showLoading = true) { _ ->
            val scripts = runtimeRepository.scripts()
            selectionRevision = scripts.selectionRevision
            scriptEntries = scripts.items.mapNotNull { it.script }.associate { script ->
                script.scriptId to ScriptEntry(
                    script.scriptId,
                    script.displayName,
                    GameServerScriptUnlockStatus.fromValue(script.unlockStatus),
                    script.lockedToastI18nKey,
                    script.lockedToast,
                )
            }
            destinationState.value = GameDestination.CHARACTER_SELECT
        }
    }

    fun selectScript(scriptId: String) = selectScriptWithSession(scriptId, null)

    /** Selects [scriptId] on the server (against the selection revision read last) and shows its chapters. */
    fun selectScriptWithSession(scriptId: String, sessionId: String?) {
        launchServerOperation(
            "SCRIPT_SELECT",
            ServerOperationPresentation.LOADING,
            showLoading = true,
            details = { listOf("scriptId" to scriptId, "sessionId" to sessionId) },
        ) { _ ->
            val selected = runtimeRepository.selectScript(scriptId, selectionRevision)
            selectionRevision = selected.selectionRevision
            selectedScriptId = selected.currentScript?.scriptId ?: scriptId
            loadServerChapters()
        }
    }

    // ---- playing a chapter ----

    /** Starts a server run of [chapterId] and shows its first node. */
    fun openChapterRuntime(chapterId: String, source: GameChapterRuntimeLaunchSource) {
        launchServerOperation(
            "CHAPTER_START",
            ServerOperationPresentation.LOADING,
            showLoading = true,
            details = { listOf("chapterId" to chapterId, "source" to source.name) },
        ) { _ ->
            val run = runtimeRepository.startChapter(chapterId, lobbyState.value?.snapshot?.storyEntryId ?: "0")
            val chapter = Gson().fromJson(run.compiledConfigJson, CompiledGameChapterDto::class.java)
            val session = GameServerChapterSession(run, chapter, System.currentTimeMillis())
            serverChapterSession = session
            pendingServerChapter = null
            chapterState.value = GameChapterState(chapterId, run, isServerChapter = true)
            destinationState.value = GameDestination.CHAPTER_DEMO
            enterNode(session, chapter.entryNodeKey)
        }
    }

    /** Opens a chapter of the list: a locked chapter with a paid unlock offers it first. */
    fun openChapter(chapterId: String) {
        val chapter = chapterListState.value.firstOrNull { it.chapterId == chapterId }
        val paid = chapter?.paidUnlock
        if (chapter != null && !chapter.unlocked && paid != null && paid.enabled && !paid.purchased) {
            paidUnlockState.value = GamePaidUnlockState(
                GamePaidUnlockTarget(chapterId, paid.diamondPrice, paid.unlockPrompt),
                GamePaidUnlockPhase.CONFIRM,
            )
            return
        }
        openChapterRuntime(chapterId, GameChapterRuntimeLaunchSource.CHAPTER_SELECTION)
    }

    /** Buys the offered chapter unlock with diamonds and starts the chapter; short of diamonds, the offer says so. */
    fun confirmPaidUnlock() {
        val offer = paidUnlockState.value ?: return
        paidUnlockState.value = offer.copy(phase = GamePaidUnlockPhase.PURCHASING)
        launchServerOperation(
            "CHAPTER_PAID_UNLOCK",
            ServerOperationPresentation.INLINE,
            retryable = false,
            onFailure = { paidUnlockState.value = offer.copy(phase = GamePaidUnlockPhase.INSUFFICIENT_DIAMONDS) },
        ) { _ ->
            val purchase = runtimeRepository.purchaseChapter(
                offer.target.unlockId,
                chapterListState.value.firstOrNull { it.chapterId == offer.target.unlockId }?.versionId ?: "0",
            )
            walletState.value = walletState.value.copy(diamondBalance = purchase.diamondBalance)
            paidUnlockState.value = null
            openChapterRuntime(offer.target.unlockId, GameChapterRuntimeLaunchSource.CHAPTER_SELECTION)
        }
    }

    fun dismissPaidUnlock() {
        paidUnlockState.value = null
    }

    /** Short of diamonds for an unlock: the shop opens for them. */
    fun openPaidUnlockShop() {
        paidUnlockState.value = null
        openShop(GameShopSource.LOBBY, ServerOperationPresentation.LOADING)
    }

    /**
     * Takes [choiceKey] of the node shown. A paid choice not yet unlocked is bought first (the
     * diamonds it costs); the run then goes on to the choice's next node.
     */
    fun chooseChoice(choiceKey: String) {
        val session = serverChapterSession ?: return
        val node = chapterState.value.currentNode ?: return
        val choice = node.choices.orEmpty().firstOrNull { it.choiceKey == choiceKey } ?: return
        launchServerOperation("CHAPTER_CHOICE", ServerOperationPresentation.INLINE, retryable = false) { _ ->
            val paid = choice.paidUnlock
            if (paid != null && paid.enabled && !paid.unlocked) {
                val purchase = runtimeRepository.purchaseChoice(session.run.runKey, node.nodeKey, choiceKey)
                walletState.value = walletState.value.copy(diamondBalance = purchase.diamondBalance)
            }
            session.events += nodeEvent(session, GameServerNodeEventType.CHOOSE_CHOICE, node, choiceKey)
            enterNode(session, choice.nextNodeKey)
        }
    }

    private fun nodeEvent(
        session: GameServerChapterSession,
        type: GameServerNodeEventType,
        node: CompiledGameNodeDto,
        choiceKey: String = "",
    ) = GameServerNodeEvent(
        session.run.runKey,
        "${session.run.runKey}:${session.events.size}",
        session.events.size,
        type,
        node.nodeKey,
        if (node.nodeType == "settlement") GameServerNodeType.SETTLEMENT else GameServerNodeType.PPT_DIALOGUE,
        choiceKey,
        if (choiceKey.isEmpty()) GameServerChoiceType.UNSPECIFIED else GameServerChoiceType.DIALOGUE_OPTION,
        occurredAtMs = System.currentTimeMillis(),
    )

    /** Shows [nodeKey]; a node with no choice and no next node ends the chapter and settles the run. */
    private suspend fun enterNode(session: GameServerChapterSession, nodeKey: String) {
        val node = session.chapter.nodes.firstOrNull { it.nodeKey == nodeKey }
            ?: throw GameServerProtocolException("Chapter ${session.run.chapterId} has no node $nodeKey")
        session.events += nodeEvent(session, GameServerNodeEventType.ENTER_NODE, node)
        session.experiencedNodeIds += node.nodeKey
        chapterState.value = chapterState.value.copy(currentNode = node, dialogue = DialogueBatch(session.events.size.toLong(), node.dialogueLines.orEmpty()))
        if (node.choices.isNullOrEmpty()) {
            when {
                node.nextNodeKey.isNotBlank() -> enterNode(session, node.nextNodeKey)
                session.run.runKey == memoryStorySession?.runKey -> finishMemoryStory(session)
                else -> settleServerChapter(session)
            }
        }
    }

    /** Sends the run's node events and settles it; the rewards are shown and the completion is queued for analytics. */
    private suspend fun settleServerChapter(session: GameServerChapterSession) {
        val owner = ownerId()
        val run = session.run
        val settlement = GamePendingServerSettlement(
            owner, run.runKey, run.chapterId, run.versionId, UUID.randomUUID().toString(), session.events.toList(),
            completionContext = GameMainStoryCompletionContext(
                run.runKey, selectedScriptId, run.chapterId, run.selectedCharacterId,
                lobbyState.value?.snapshot?.candidateCharacterIds.orEmpty(), entryRoute, run.versionId, run.playSessionId,
                session.experiencedNodeIds.toList(), (System.currentTimeMillis() - session.startedAtMs) / 1000L,
                chapterPlayCount = run.playCount,
            ),
        )
        val result = submitPendingGameSettlement(
            runPersistence, settlement, GameMainStoryCompletionJournal(runtimeRepository.journalApi), {}, { ownerId() == owner },
            GameMainStoryCompletionDelivery,
        ) ?: return
        chapterState.value = chapterState.value.copy(settlement = result)
        refreshTaskNotice()
        showRewardCards(result.reward.map { GameRewardCard(it.rewardItemType, it.grantAmount.toLong()) }, GameCardShareSource.STORY_SETTLEMENT)
    }

    /** After a settled chapter: back to the chapter list. */
    fun completeToChapterList() {
        serverChapterSession = null
        showChapterSelection()
    }

    /** After a settled chapter: starts the next chapter of the list, or goes back to the lobby after the last. */
    fun completeAndPlayNextChapter() {
        val chapterId = chapterState.value.chapterId
        serverChapterSession = null
        launchServerOperation("CHAPTER_NEXT", ServerOperationPresentation.LOADING, showLoading = true) { _ ->
            loadServerChapters()
            val chapters = chapterListState.value
            val next = chapters.getOrNull(chapters.indexOfFirst { it.chapterId == chapterId } + 1)
            if (next != null && chapterId != null) {
                openChapter(next.chapterId)
            } else {
                openLobby(LobbyEntryRequest(entryRoute), null)
            }
        }
    }

    // ---- task center ----

    internal fun serverTaskRequestToken(): Pair<Long, Long> = currentServerTaskKey() to ++requestCounter

    internal fun currentServerTaskKey(): Long = sessionKey

    /** Opens the task center on [tab]. */
    fun openTaskPanel(tab: GameTaskTab) {
        launchServerOperation("TASK_CENTER", ServerOperationPresentation.LOADING, showLoading = true) { _ ->
            openTaskCenterFor(tab, true)
        }
    }

    internal suspend fun loadTaskCenter(tab: GameTaskTab, forceRefresh: Boolean): ServerTaskCenter {
        if (!forceRefresh) serverTaskState.value?.let { return it }
        return taskRepository.load(tab)
    }

    internal fun applyTaskCenter(taskCenter: ServerTaskCenter) = applyServerTaskCenter(taskCenter)

    internal fun applyServerTaskCenter(taskCenter: ServerTaskCenter) {
        serverTaskState.value = taskCenter
        homeTab = GameHomeTab.TASKS
    }

    internal fun refreshTaskCenter() = refreshServerTaskCenter(false)

    /** Reloads the task center in the background (a forced reload skips the tasks already read). */
    internal fun refreshServerTaskCenter(force: Boolean) {
        val generation = taskCenterRefreshGeneration
        taskCenterRefreshJob = viewModelScope.launch {
            try {
                val taskCenter = loadTaskCenter(serverTaskState.value?.tab ?: GameTaskTab.BEGINNER, force)
                if (generation == taskCenterRefreshGeneration) applyServerTaskCenter(taskCenter)
            } catch (e: CancellationException) {
                throw e
            } catch (error: Throwable) {
                logEvent("task_center_refresh", "status" to "FAILURE", "errorMessage" to errorMessageOf(error))
            }
        }
    }

    private fun applyServerTaskResponse(serverTime: Long, requestToken: Pair<Long, Long>, claimed: Boolean) {
        logEvent("task_response", "serverTime" to serverTime, "requestId" to requestToken.second, "claimed" to claimed)
    }

    /** Checks in for today and shows the check-in's rewards. */
    fun checkIn() {
        launchServerOperation("TASK_CHECK_IN", ServerOperationPresentation.INLINE) { _ ->
            val claim = taskRepository.checkIn()
            applyServerTaskCenter(claim.taskCenter)
            refreshTaskNotice()
            showRewardCards(toRewardCards(claim.rewards), GameCardShareSource.TASK_CENTER)
            destinationState.value = GameDestination.TASK_CENTER
        }
    }

    // ---- task-completion notice ----

    private val taskNoticeState = MutableStateFlow<GameTaskNotificationDto?>(null)

    /** The notice of a completed task shown over the game. */
    val taskNotice: StateFlow<GameTaskNotificationDto?> get() = taskNoticeState

    /** Reads the server's notices of completed tasks; the first shows unless a notice is already shown. */
    internal fun refreshTaskNotice() {
        viewModelScope.launch {
            try {
                val notice = taskRepository.notifications().firstOrNull()
                if (taskNoticeState.value == null) taskNoticeState.value = notice
            } catch (e: CancellationException) {
                throw e
            } catch (error: Throwable) {
                logEvent("task_notification", "status" to "FAILURE", "errorMessage" to errorMessageOf(error))
            }
        }
    }

    /** Closes the notice of [taskId] and tells the server it was seen; [openTaskCenter] opens the task center. */
    fun dismissTaskNotice(taskId: String, openTaskCenter: Boolean) {
        val notice = taskNoticeState.value?.takeIf { it.taskId == taskId } ?: return
        taskNoticeState.value = null
        logEvent("task_notification", "status" to "DISMISSED", "taskId" to taskId, "open" to openTaskCenter)
        launchServerMemorySideOperation("TASK_NOTIFICATION_ACK") { taskRepository.ackNotification(notice.notificationId) }
        if (openTaskCenter) openTaskPanel(GameTaskTab.BEGINNER)
    }

    /**
     * Runs [openFlow] as the loading operation [operation] after [onOpen]; unless [force] is set,
     * nothing opens while another server operation is running.
     */
    internal fun openTracked(operation: String, force: Boolean, onOpen: () -> Unit, openFlow: suspend (Long) -> Unit) {
        if (!force && activeServerOperationJob?.isActive == true) return
        logEvent("open_tracked", "operation" to operation, "force" to force)
        onOpen()
        launchServerOperation(operation, ServerOperationPresentation.LOADING, showLoading = true, block = openFlow)
    }

    internal fun toRewardCards(rewards: List<GameActualRewardGrantDto>) = rewards.map { GameRewardCard(it.itemType, it.amount) }

    internal fun showRewardCards(cards: List<GameRewardCard>, source: GameCardShareSource) {
        rewardCardsState.value = cards
        logEvent("reward_cards", "count" to cards.size, "source" to source.name)
        uiEvents.tryEmit(GameUiEvent.ShowEnvelope(cards))
    }

    /** Runs a navigation the server asked for: an app route goes to the host, a chapter or the lobby opens here. */
    internal fun executeServerNavigation(navigation: ServerNavigation, source: GameServerNavigationSource) {
        logEvent("server_navigation", "target" to navigation.target.target, "source" to source.name)
        val chapterId = navigation.target.chapterId
        when {
            navigation.route != null -> uiEvents.tryEmit(GameUiEvent.NavigateToRoute(navigation.route))
            chapterId != null -> openChapterRuntime(chapterId, GameChapterRuntimeLaunchSource.TASK_CENTER_ROUTE)
            else -> showLobby(recordHistory = true)
        }
    }

    // ---- onboarding ----

    /** Moves the onboarding from [from] to [to]; false when it is elsewhere. */
    internal fun advanceOnboardingCheckpoint(
        from: GameOnboardingCheckpoint,
        to: GameOnboardingCheckpoint,
        context: GameOnboardingContextJson,
        source: String,
    ): Boolean {
        val checkpoint = onboardingStore.state.value.checkpoint
        if (checkpoint != from) return false
        pendingOnboardingCheckpoint = to
        logEvent("onboarding_advance", "from" to from.rawValue, "to" to to.rawValue, "source" to source, "taskId" to context.taskId)
        return true
    }

    private var pendingOnboardingCheckpoint: GameOnboardingCheckpoint? = null

    /** Saves the onboarding progress with [context] at the checkpoint reached. */
    internal fun saveOnboardingContext(context: GameOnboardingContextJson) {
        val checkpoint = pendingOnboardingCheckpoint ?: onboardingStore.state.value.checkpoint
        viewModelScope.launch {
            onboardingStore.save(checkpoint, context, checkpoint == GameOnboardingCheckpoint.COMPLETED)
        }
    }

    /** Saves the onboarding at [checkpoint] (the guide's steps call it as the player goes through them). */
    fun saveOnboardingCheckpoint(checkpoint: GameOnboardingCheckpoint) {
        pendingOnboardingCheckpoint = checkpoint
        saveOnboardingContext(onboardingStore.state.value.context)
    }

    // ---- memory cards ----

    fun openMemories() {
        sceneRequestId++
        val requestId = ++memoryRequestId
        memoryCardsState.value = memoryCardsState.value.copy(isLoading = true, errorMessage = null)
        viewModelScope.launch { refreshServerMemoryCatalog(requestId, memoryCardsState.value.cards.size) }
    }

    internal suspend fun fetchMemoryCatalog(): MemoryCatalog = memoryServerRepository.catalog()

    internal fun shouldRefreshCatalog(requestId: Long) = requestId == memoryRequestId

    internal fun applyMemoryCatalog(catalog: MemoryCatalog, showLoading: Boolean) {
        memoryCardsState.value = memoryCardsState.value.copy(cards = catalog.cards, isLoading = showLoading, errorMessage = null)
    }

    internal fun collectMemoryCards(catalog: MemoryCatalog, callback: (GameMemoryCardListItemDto) -> Unit) {
        catalog.cards.forEach(callback)
    }

    /** Starts the memory story of an owned card and plays it the way a chapter is played; its last node finishes the run. */
    fun openMemoryStory(cardPackId: String) {
        launchServerOperation("MEMORY_STORY", ServerOperationPresentation.LOADING, showLoading = true) { _ ->
            val started = memoryServerRepository.start("memories", cardPackId)
            memoryStorySession = started
            val run = StartGameChapterResponseDto(started.runKey, started.runId, started.memoryStoryContentId, started.versionId, started.compiledConfigJson)
            val session = GameServerChapterSession(run, Gson().fromJson(run.compiledConfigJson, CompiledGameChapterDto::class.java), System.currentTimeMillis())
            serverChapterSession = session
            chapterState.value = GameChapterState(cardPackId, run)
            destinationState.value = GameDestination.MEMORY_STORY
            enterNode(session, session.chapter.entryNodeKey)
        }
    }

    /** Sends the memory run's node events and finishes it; the memories are shown again. */
    private suspend fun finishMemoryStory(session: GameServerChapterSession) {
        memoryServerRepository.finish(session.run.runKey, session.events.toList())
        memoryStorySession = null
        serverChapterSession = null
        destinationState.value = GameDestination.MEMORIES
    }

    internal fun activeServerMemorySession(): StartMemoryStoryResponseDto? = memoryStorySession

    // ---- shop ----

    fun openShop(source: GameShopSource, presentation: ServerOperationPresentation?) {
        sceneRequestId++
        val generation = ++shopGeneration
        logEvent("shop_open", "source" to source.name, "presentation" to presentation?.name)
        viewModelScope.launch { loadServerShop(generation, source.name) }
    }

    internal fun captureRequestToken(): Pair<Long, Long> = currentSessionKey() to ++requestCounter

    internal fun currentSessionKey(): Long = sessionKey

    internal fun isRequestTokenCurrent(token: Pair<Long, Long>) = token.first == sessionKey

    internal fun loadShopCardPackAnalytics(catalog: GameShopCatalog): GameShopCatalog {
        catalog.cardPackGoods.forEach { logEvent("shop_card_pack_exposure", "goodsId" to it.id, "owned" to it.isOwned) }
        return catalog
    }

    internal fun applyWalletBalances(balances: Map<String, Long>, token: Pair<Long, Long>, notify: Boolean) {
        if (!isRequestTokenCurrent(token)) return
        walletState.value = GameShopWallet(balances["COIN"] ?: 0L, balances["DIAMOND"] ?: 0L)
        if (notify) logEvent("game_wallet", "status" to "UPDATED")
    }

    internal fun resetPendingPurchase() {
        pendingPurchase = null
    }

    /** Shows [destination] if the session [key] was taken in is still the current one. */
    internal fun showDestination(key: Long, destination: GameDestination) {
        if (key != sessionKey) return
        if (destination == GameDestination.SHOP) homeTab = GameHomeTab.SHOP
        destinationState.value = destination
    }

    // ---- card-pack exchange ----

    val cardExchangeState = MutableStateFlow(CardExchangeState())
    val destination: StateFlow<GameDestination> get() = destinationState
    val currentDestination: StateFlow<GameDestination> get() = destinationState

    /** Exchanges sent but not answered, by scene request: a retry sends the same request again. */
    internal val pendingCardExchanges = HashMap<String, GamePendingCardExchange>()
    private val serverShopApi by lazy { ServerGameShopApi() }
    private var sceneRequestId = 0L
    internal var walletRequestId = 0L
    internal var walletRefreshJob: Job? = null
    internal var shopRequestId = 0L
    internal var shopRefreshJob: Job? = null
    internal var pendingRequestId = 0L
    internal var pendingRetryId = 0L
    internal var cardExchangeJob: Job? = null
    internal var cardExchangeTimeoutJob: Job? = null

    internal fun serverShopApi() = serverShopApi

    /** The shop or memories visit under way ("0" before the first). */
    internal fun currentSceneKey(): String = sceneRequestId.toString()

    internal fun currentRequestId(): String = currentSceneKey()

    internal fun currentRequestPair(): Pair<String, Long> = currentRequestId() to sessionKey

    internal fun isSessionCurrent(key: Pair<*, *>) = key.first == sessionKey

    internal fun normalizeWallet(wallet: Wallet2) = GameShopWallet(wallet.coinBalance, wallet.diamondBalance)

    /** The shop's card pack [cardPackId]: opens its exchange at the price of its exchange currency. */
    fun openCardExchange(cardPackId: String) {
        val goods = shopCatalog?.cardPackGoods?.firstOrNull { it.cardPack?.id == cardPackId && it.exchangeEnabled == true } ?: return
        val offer = toExchangeOffer(goods) ?: return
        val previousState = cardExchangeState.value
        val requestKey = currentSceneKey()
        val sourceDestination = destinationState.value
        val shopKey = captureRequestToken()
        viewModelScope.launch {
            requestCardExchange(requestKey, sourceDestination, previousState, offer, ServerGameCardPackExchangeScene.SHOP, shopKey)
        }
    }

    private fun toExchangeOffer(goods: GameShopCardPackGoodsDto): ServerGameCardPackExchangeOffer? {
        val cardPack = goods.cardPack ?: return null
        val currency = ServerGameCardPackExchangeCurrency.entries.firstOrNull { it.wireValue == goods.exchangeCurrency } ?: return null
        val cardTicketPrice = goods.cardTicketPrice?.toLongOrNull()
        val diamondPrice = goods.diamondPrice.toLongOrNull()
        val price = (if (currency == ServerGameCardPackExchangeCurrency.CARD_TICKET) cardTicketPrice else diamondPrice) ?: return null
        return ServerGameCardPackExchangeOffer(
            cardPack.id, goods.displayName, cardPack.characterName, cardPack.starLevel.toInt(), null, currency, price,
            goods.configVersion ?: 0, null, listOf(cardPack.characterId), diamondPrice, cardTicketPrice,
        )
    }

    /** The pack's offer as the shop gives it now, with the wallet and the card-ticket balance. */
    internal suspend fun loadCardExchangePreview(
        wallet: GameShopWallet,
        cardPackId: String,
        scene: ServerGameCardPackExchangeScene,
    ): GameCardExchangePreview {
        val catalog = shopApi().fetchCatalog()
        val goods = catalog.cardPackGoods.firstOrNull { it.cardPack?.id == cardPackId && it.exchangeEnabled == true }
        val offer = goods?.let { toExchangeOffer(it) } ?: throw ServerGameShopContractException("cardPackGoods[$cardPackId]", scene.wireValue)
        return GameCardExchangePreview(offer, wallet, catalog.cardTicketBalance?.toLongOrNull() ?: 0L)
    }

    internal fun describeOffer(offer: ServerGameCardPackExchangeOffer): String = when (offer.currency) {
        ServerGameCardPackExchangeCurrency.CARD_TICKET -> "Exchange ${offer.displayName} for ${offer.price} card tickets"
        ServerGameCardPackExchangeCurrency.DIAMOND -> "Exchange ${offer.displayName} for ${offer.price} diamonds"
    }

    /** Opens the exchange dialog for [preview] with the wallet read for it. */
    internal fun showCardExchange(
        wallet: GameShopWallet,
        preview: GameCardExchangePreview,
        scene: ServerGameCardPackExchangeScene,
        requestKey: String,
        shopKey: Pair<*, *>,
        notify: Boolean,
    ) {
        if (!isSessionCurrent(shopKey)) return
        walletState.value = wallet
        if (notify) logEvent("game_wallet", "status" to "UPDATED")
        cardExchangeState.value = CardExchangeState(
            preview, preview.offer, scene, false, null, requestKey, null, describeOffer(preview.offer), null,
        )
    }

    internal fun onCardExchangeStarted() {
        val state = cardExchangeState.value
        logEvent("card_exchange", "status" to "STARTED", "cardPackId" to state.offer?.cardPackId, "scene" to state.scene?.name)
    }

    /**
     * Sends the exchange of [offer] (the same request again when one for this scene is still
     * unanswered). On success the wallet takes the answer's balances and the shop or the memories
     * are read again, now with the pack owned; a refusal shows the server's message; a failure, or
     * no answer within the timeout, leaves the dialog open with a retry message.
     */
    internal suspend fun confirmCardExchange(
        previousState: CardExchangeState,
        inProgressState: CardExchangeState,
        requestPair: Pair<String, Long>,
        requestId: String,
        sourceDestination: GameDestination,
        offer: ServerGameCardPackExchangeOffer,
    ) {
        val exchangeId = pendingRequestId
        val retryId = pendingRetryId
        val scene = previousState.scene ?: ServerGameCardPackExchangeScene.SHOP
        val request = pendingCardExchanges[requestId]?.request
            ?: ServerGameCardPackExchangeRequest(offer.cardPackId, offer.currency, offer.configVersion, UUID.randomUUID().toString(), scene)
        pendingCardExchanges[requestId] = GamePendingCardExchange(offer, request)
        cardExchangeJob = currentCoroutineContext()[Job]
        cardExchangeTimeoutJob = viewModelScope.launch {
            delay(CARD_EXCHANGE_TIMEOUT_MS)
            if (retryId == pendingRetryId && cardExchangeState.value === inProgressState) {
                cardExchangeJob?.cancel()
                cardExchangeState.value = inProgressState.copy(inProgress = false, messageRes = R.string.common_network_exception_retry_message)
            }
        }
        val result = try {
            serverShopApi.exchangeCardPack(request)
        } catch (e: CancellationException) {
            throw e
        } catch (error: Throwable) {
            logEvent("card_exchange", "status" to "FAILURE", "cardPackId" to offer.cardPackId, "errorMessage" to errorMessageOf(error))
            // A refusal is the server's answer: the exchange is no longer pending, and the server's message is shown.
            val refused = error is GameServerProtocolException
            if (refused) pendingCardExchanges.remove(requestId)
            if (exchangeId == pendingRequestId && cardExchangeState.value === inProgressState) {
                cardExchangeTimeoutJob?.cancel()
                cardExchangeState.value = inProgressState.copy(inProgress = false, messageRes = if (refused) null else R.string.common_network_exception_retry_message)
                if (refused) toastMessages.emit(messageOf(error).orEmpty())
            }
            return
        }
        pendingCardExchanges.remove(requestId)
        cardExchangeTimeoutJob?.cancel()
        logEvent("card_exchange", "status" to "SUCCESS", "cardPackId" to result.grantedCardPack.cardPackId, "payAmount" to result.payAmount)
        if (exchangeId != pendingRequestId || requestPair != currentRequestPair() || destinationState.value != sourceDestination) return
        walletState.value = normalizeWallet(result.wallet)
        cardExchangeState.value = CardExchangeState(null, null, result.fromScene, false, null, requestId, null, null, result)
        if (result.fromScene == ServerGameCardPackExchangeScene.MEMORIES) {
            openMemories()
        } else {
            val generation = ++shopGeneration
            viewModelScope.launch { loadServerShop(generation, shopState.value.source) }
        }
    }

    // ---- server operations ----

    private fun logServerOperation(
        operation: String,
        status: String,
        generation: Long,
        details: Collection<Pair<String, Any?>>,
        elapsedMs: Long,
        error: Throwable? = null,
    ) {
        logEvent(
            "server_operation",
            *(listOf("operation" to operation, "status" to status, "generation" to generation, "elapsedMs" to elapsedMs,
                "errorMessage" to error?.let { errorMessageOf(it) }) + details).toTypedArray(),
        )
    }

    private fun clearServerInlineError(operation: String) {
        inlineErrorState.value = inlineErrorState.value - operation
    }

    private fun showServerInlineError(operation: String, message: String, retryable: Boolean) {
        inlineErrorState.value = inlineErrorState.value + (operation to ServerInlineError(message, retryable))
    }

    private fun serverErrorMessage(error: Throwable) = errorMessageOf(error)

    private fun showFailure(source: GameFailureSource) {
        failureState.value = failureState.value + source
    }

    private fun clearFailure(source: GameFailureSource) {
        failureState.value = failureState.value - source
    }

    private fun resolveServerDestination(
        loadingState: ServerLoadingState,
        current: GameDestination,
        tab: GameHomeTab,
        prologue: Boolean,
        hasMemorySession: Boolean,
    ): GameDestination? = when {
        prologue -> GameDestination.PROLOGUE
        hasMemorySession -> GameDestination.MEMORIES
        else -> null
    }

    /** Ends the server session: a new one starts from the entry, and answers of the old one are dropped. */
    private fun clearServerSession() {
        sessionKey++
        serverChapterSession = null
        memoryStorySession = null
        activeTaskCenterSession?.cancel()
        activeTaskCenterSession = null
        heartbeatJob?.cancel()
    }

    private fun handleServerAuthFailure(failure: ServerAuthFailure, chapterId: String?) {
        logEvent("server_auth_failure", "code" to failure.code, "chapterId" to chapterId)
        serverPromptState.value = ServerPromptState(failure.message)
    }

    // ---- what the screens' callbacks call ----

    /** Set while the lobby background is being loaded. */
    val lobbyBackgroundLoading = MutableStateFlow(false)

    internal fun gameRepository() = runtimeRepository

    fun startCharacterSelection(source: CharacterSelectionSource) = openCharacterSelection(source)

    /** Ends the settled chapter and goes on to the next one. */
    fun finishCurrentChapter() = completeAndPlayNextChapter()

    /** Shows the chapters of [scriptId] after [delayMs], then [destination] (or [chapterId] when given). */
    internal suspend fun launchChapter(scriptId: String, destination: GameDestination, delayMs: Long, chapterId: String?) {
        delay(delayMs)
        selectedScriptId = scriptId
        loadServerChapters()
        if (chapterId != null) openChapter(chapterId) else showDestination(sessionKey, destination)
    }

    fun onDismissCardTicketDialog() = dismissOverlay(OVERLAY_CARD_TICKET)

    fun dismissChapterUpdateDialog() = dismissOverlay(OVERLAY_CHAPTER_UPDATE)

    fun dismissGameStoryExitConfirmation() = dismissOverlay(OVERLAY_STORY_EXIT)

    fun onDismissMemoryShare() = dismissOverlay(OVERLAY_MEMORY_SHARE)

    private fun dismissOverlay(overlay: String) {
        if (overlayState.value == overlay) overlayState.value = null
    }

    /** Closes the reward card shown; the next one, if any, is shown. */
    fun dismissCurrentReward() {
        rewardCardsState.value = rewardCardsState.value.drop(1)
    }

    fun onOnboardingAiNoticeClicked() = handleOnboardingAiNotice()

    /** The onboarding's AI notice was tapped: the guide moves from the notice to the AI reply and the AI chat opens. */
    fun handleOnboardingAiNotice() {
        val checkpoint = onboardingStore.state.value.checkpoint
        if (checkpoint != GameOnboardingCheckpoint.MEMORY_AI_NOTICE && checkpoint != GameOnboardingCheckpoint.AI_REPLY) {
            logEvent("onboarding_ai_notice", "status" to "SKIPPED", "currentCheckpoint" to checkpoint?.rawValue)
            return
        }
        if (checkpoint == GameOnboardingCheckpoint.MEMORY_AI_NOTICE) saveOnboardingCheckpoint(GameOnboardingCheckpoint.AI_REPLY)
        uiEvents.tryEmit(GameUiEvent.NavigateToRoute(AI_CHAT_ROUTE))
    }

    /** Runs a navigation target the server sent (the shop banner's, a task's). */
    fun navigateFromServer(target: ServerNavigationTarget, source: GameServerNavigationSource) =
        executeServerNavigation(ServerNavigations.fromTarget(target), source)

    /** The memories screen's collection tab: the memory cards. */
    fun openCollection() = openMemories()

    /** Leaves the task center for the screen before it (the lobby when there is none). */
    fun closeTaskCenter() {
        activeTaskCenterSession?.cancel()
        activeTaskCenterSession = null
        if (!navigateBack()) showLobby(recordHistory = false)
    }

    /** A task's button: its primary action, under [requestId]. */
    fun startTask(taskId: String, requestId: String) =
        handleServerTaskPrimaryAction(taskId, requestId, onboardingStore.state.value, false)

    /** Shows the task center's [tab]. */
    fun selectTab(tab: GameTaskTab) = openTaskPanel(tab)

    companion object {
        private const val TAG = "GameViewModel"
        private const val OVERLAY_CARD_TICKET = "card_ticket"
        private const val OVERLAY_CHAPTER_UPDATE = "chapter_update"
        private const val OVERLAY_STORY_EXIT = "story_exit"
        private const val OVERLAY_MEMORY_SHARE = "memory_share"
        private const val CARD_EXCHANGE_TIMEOUT_MS = 15_000L
        const val AI_CHAT_ROUTE = "/game/ai_chat_page"

        fun logEvent(name: String, vararg params: Pair<String, Any?>) {
            Log.d(TAG, params.joinToString(prefix = "$name ") { "${it.first}=${it.second}" })
        }

        fun trackEvent(name: String, vararg params: Pair<String, Any?>) = logEvent(name, *params)

        fun errorMessageOf(error: Throwable): String = error.message ?: error::class.java.simpleName
    }
}
