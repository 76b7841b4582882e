/*
 * Hosts the game AI chat page reached through the /game/ai_chat_page route. onCreate merges
 * router-injected fields with raw intent extras, passes them to the view model's startSession, and
 * logs entry analytics. GameAiChatScreen collects the view model's flows, works out the visible
 * messages and the interaction locks, and hands them to GameAiChatContent. Lifecycle callbacks
 * drive shared view-model state: onResume and onPause start and cancel the foreground and refresh
 * jobs. onStop stops playback, interrupts a reply that is still typing, and logs the session
 * duration. onRestart resets the timer and message count that onStop reports.
 */
package com.calvatec.app.game.aichat

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.valvazo.playhouse.model.entity.newchat.NewChatCharacterCard
import com.calvatec.app.game.demo.DemoAssetRepository
import com.calvatec.app.game.onboarding.LocalOnboardingTargets
import kotlin.math.max
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import org.json.JSONObject
import unnamed.ActivityInitializer
import unnamed.AnalyticsTracker
import unnamed.ChatEventCollector
import unnamed.LocalWindowController
import unnamed.ObserverAction
import unnamed.OnboardingTargets
import unnamed.PageViewTracker
import storage.PreferenceStore as PreferenceStorage
import unnamed.StopPlayback
import unnamed.StorageTableHelper
import unnamed.SystemBarController

/**
 * 游戏独立 AI 聊天页 Activity
 */
@Route(path = "/game/ai_chat_page")
class GameAiChatActivity : Hilt_GameAiChatActivity<GameAiChatViewModel>(GameAiChatViewModel::class) {
    /**
     * Resolved in onCreate from characterCardIdExtra or the intent extra, and stays empty when
     * neither supplies one; onStart treats empty as having no character to report.
     */
    private var characterId: String = ""

    // @Autowired 字段由 ARouter 注入
    @Autowired(name = "characterCardId", required = false)
    @JvmField
    var characterCardIdExtra: String = ""

    /**
     * Each resolved field below prefers its injected counterpart and falls back to the intent
     * extra with the same name.
     */
    private var gameCharacterId: String? = null

    @Autowired(name = "gameCharacterId", required = false)
    @JvmField
    var gameCharacterIdExtra: String? = null

    /**
     * Only read on a fresh create; after recreation onCreate passes a null session id instead.
     */
    @Autowired(name = "sessionId", required = false)
    @JvmField
    var sessionIdExtra: String? = null

    private var fromPage: String? = null

    @Autowired(name = "fromPage", required = false)
    @JvmField
    var fromPageExtra: String? = null

    private var coverImageUrl: String? = null

    @Autowired(name = "coverImageUrl", required = false)
    @JvmField
    var coverImageUrlExtra: String? = null

    /**
     * True if either the injected flag or the intent extra is true; a false from one source never
     * cancels a true from the other.
     */
    private var onboardingTutorial: Boolean = false

    @Autowired(name = "onboardingTutorial", required = false)
    @JvmField
    var onboardingTutorialExtra: Boolean = false

    /**
     * Remembers the last character id reported from onStart, so repeated starts for the same
     * character report only once.
     */
    private val pageViewTracker = PageViewTracker()

    /**
     * Built on first use; setupStatusBar installs it, and onResume and focus regain hide the
     * system bars through it. NONE mode does no locking, so it is only meant to be touched from
     * the main thread.
     */
    private val focusObserver by lazy(LazyThreadSafetyMode.NONE) { SystemBarController(this) }

    // 保留 Lazy 对象本身，onDestroy 时仅在已创建的情况下释放
    private val assetRepository = lazy(LazyThreadSafetyMode.NONE) { DemoAssetRepository(this) }

    /**
     * Delegates to AiChatScreenWithState, whose screen looks up its view model through
     * hiltViewModel.
     */
    @Composable
    override fun createContent(viewModel: GameAiChatViewModel) {
        AiChatScreenWithState(viewModel = viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInitializer.init(this)

        // ifEmpty turns an empty injected id into null so the elvis falls through to the intent;
        // e.g. injected "" with intent "c1" gives "c1", and both missing gives "".
        val resolvedCharacterCardId = characterCardIdExtra.ifEmpty { null } ?: (intent?.getStringExtra("characterCardId") ?: "")
        characterId = resolvedCharacterCardId
        gameCharacterId = gameCharacterIdExtra ?: intent?.getStringExtra("gameCharacterId")
        // On a restored instance this is null, so startSession does not get the launch session id
        // a second time.
        val sessionIdFromExtra = if (savedInstanceState == null) (sessionIdExtra ?: intent?.getStringExtra("sessionId")) else null

        fromPage = fromPageExtra ?: intent?.getStringExtra("fromPage")
        coverImageUrl = coverImageUrlExtra ?: intent?.getStringExtra("coverImageUrl")
        onboardingTutorial = onboardingTutorialExtra ||
            intent?.getBooleanExtra("onboardingTutorial", false) == true

        // 埋点：会话开始时间
        viewModel.sessionStartTime = System.currentTimeMillis()

        // The hasExtra check keeps "not supplied" (null) apart from an explicit 0; without it, a
        // missing extra would read as 0.
        val initialGameAffectionValue: Int? =
            intent?.takeIf { it.hasExtra("initialGameAffectionValue") }?.getIntExtra("initialGameAffectionValue", 0)

        // 首次创建（非 recreate）时才读取角色卡快照
        val nativeCardSnapshot: NewChatCharacterCard? =
            if (savedInstanceState == null) {
                intent?.let {
                    // API 34 and later use the typed overload. Older versions use the deprecated
                    // untyped call with a safe cast, which yields null if the stored object has
                    // another type.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        it.getSerializableExtra("characterCardSnapshot", NewChatCharacterCard::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getSerializableExtra("characterCardSnapshot") as? NewChatCharacterCard
                    }
                }
            } else {
                null
            }

        // Runs only after every field is resolved. GameAiChatRetryReference later calls the same
        // method with the view model's stored values.
        viewModel.startSession(
            characterId,
            sessionIdFromExtra,
            fromPage,
            onboardingTutorial,
            gameCharacterId,
            initialGameAffectionValue,
            nativeCardSnapshot,
        )

        // 埋点：聊天会话进入
        val fromValue = fromPage
        // Maps raw origins to analytics names, and branch order matters: e.g. "swip_page_message"
        // matches swip_page first and becomes "swipe_page", even though it also contains
        // "message". A null or empty origin reports "".
        val normalizedFrom =
            when {
                fromValue.isNullOrEmpty() -> ""
                fromValue.startsWith("swip_page") -> "swipe_page"
                fromValue == "drama_video" -> "drama_play"
                fromValue.contains("message") -> "message_list_page"
                else -> fromValue
            }
        AnalyticsTracker.logEvent(
            "aichat_session_enter",
            JSONObject().apply {
                put("character_id", characterId)
                put("from", normalizedFrom)
            },
        )

        // 埋点：页面曝光 message_page
        AnalyticsTracker.logEvent(
            "aichat_page_view",
            JSONObject().apply {
                put("page_name", "message_page")
            },
        )
    }

    override fun onStart() {
        super.onStart()
        // 同一角色只上报一次详情页曝光
        val tracker = pageViewTracker
        // Trimming makes " c1" and "c1" count as the same character, and a blank id skips the
        // report entirely.
        val trimmedId = characterId.trim().ifEmpty { null }
        if (trimmedId == null || tracker.lastCharacterId == trimmedId) {
            return
        }
        tracker.lastCharacterId = trimmedId
        tracker.report("character_verse_ai_chat_detail_page_view", mapOf("character_id" to trimmedId))
    }

    @Composable
    fun GameAiChatScreen() {
        val vm: GameAiChatViewModel = hiltViewModel()
        val lifecycleOwner = LocalLifecycleOwner.current
        LaunchedEffect(vm, lifecycleOwner) {
            // Events are collected only while the activity is at least STARTED, and collection
            // restarts on each return to STARTED.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.events.collect(ChatEventCollector(this@GameAiChatActivity, 0))
            }
        }

        // Unlike events, effects are collected for as long as this composition lives, whether or
        // not the activity is started.
        LaunchedEffect(vm) {
            vm.effects.collect(ChatEventCollector(this@GameAiChatActivity, 1))
        }

        val screenState by vm.screenState.collectAsStateWithLifecycle()
        val messages by vm.messageItems.collectAsStateWithLifecycle()
        val streamingIndex by vm.streamingIndex.collectAsStateWithLifecycle()
        // streamingIndex caps how many messages show. E.g. with 5 messages, index 3 shows the
        // first 3, index 9 is clamped to 5, and null shows all 5.
        val visibleMessages = messages.take(streamingIndex?.coerceIn(0, messages.size) ?: messages.size)
        // Starts scrolled to the last visible item; max turns the -1 lastIndex of an empty list
        // into 0. The index only applies when the state is first created.
        val listState = rememberLazyListState(max(0, visibleMessages.lastIndex))
        val relationship by vm.relationship.collectAsStateWithLifecycle()
        val sendAvailability by vm.sendAvailability.collectAsStateWithLifecycle()
        val characterCard by vm.characterCard.collectAsStateWithLifecycle()
        vm.backgroundAnimationState.collectAsStateWithLifecycle()
        vm.continueConsoleReason.collectAsStateWithLifecycle()
        vm.shouldPauseBackgroundAnimation.collectAsStateWithLifecycle()
        vm.shouldPauseBackgroundAnimationBeforeContinueChat.collectAsStateWithLifecycle()
        vm.shouldReplaceBackgroundWithImage.collectAsStateWithLifecycle()
        vm.backgroundImageUrl.collectAsStateWithLifecycle()
        vm.shouldPauseVideoBackground.collectAsStateWithLifecycle()
        vm.behaviorConsole.collectAsStateWithLifecycle()
        val messageScenario by vm.messageScenario.collectAsStateWithLifecycle()
        val codeStateLabel by vm.codeStateLabel.collectAsStateWithLifecycle()
        val phoneLocked by vm.phoneLocked.collectAsStateWithLifecycle()
        vm.photoUrl.collectAsStateWithLifecycle()
        val stage by vm.stage.collectAsStateWithLifecycle()
        vm.typingPause.collectAsStateWithLifecycle()
        val gameNativeCard by vm.gameNativeCard.collectAsStateWithLifecycle()
        val quickReplyOptions by vm.quickReplyOptions.collectAsStateWithLifecycle()
        val initialMessageStreaming by vm.initialMessageStreaming.collectAsStateWithLifecycle()
        val isTyping by vm.isTyping.collectAsStateWithLifecycle()
        val isSending by vm.isSending.collectAsStateWithLifecycle()
        val isRegenerating by vm.isRegenerating.collectAsStateWithLifecycle()
        val activeDialog by vm.activeDialog.collectAsStateWithLifecycle()
        val onboardingState by vm.onboardingState.collectAsStateWithLifecycle()

        val quickReplyCount = quickReplyOptions.size
        // Quick replies show only while typing with at least one option. They accept taps only if
        // the phone is also unlocked.
        val quickRepliesVisible = isTyping && quickReplyCount > 0
        val quickRepliesInteractive = quickRepliesVisible && !phoneLocked

        // 快捷回复可交互后延迟 1 秒再标记为就绪
        var quickRepliesReady by remember(quickRepliesInteractive) { mutableStateOf(false) }
        // Keyed on interactivity, so readiness drops back to false on every change. If
        // interactivity ends before the second passes, the effect is cancelled and readiness stays
        // false.
        LaunchedEffect(quickRepliesInteractive) {
            quickRepliesReady = false
            if (quickRepliesInteractive) {
                delay(1000L)
                quickRepliesReady = true
            }
        }

        val initialStreaming = initialMessageStreaming
        val locked = phoneLocked
        val sending = isSending
        val regenerating = isRegenerating
        // Input is locked while the first message streams, while quick replies are on screen, and
        // while a send or a regeneration is running.
        val interactionLocked = initialStreaming || quickRepliesVisible || locked && (sending || regenerating) || sending || regenerating
        val hasActiveDialog = activeDialog != null

        // Created once per composition. The same object is provided through LocalOnboardingTargets
        // and also passed straight to the content.
        val onboardingTargets = remember { OnboardingTargets() }
        val context = LocalContext.current
        val windowController = LocalWindowController.current

        // Falls back to the stored user_photo_url preference only when the relationship or its
        // avatar is null; an empty relationship avatar is kept.
        val userAvatarUrl = relationship?.userAvatarUrl ?: PreferenceStorage.getString("user_photo_url", "")
        // Takes the first non-empty value from the relationship avatar, the card avatar and the
        // card cover. The launch coverImageUrl is then used if it is non-null, even when empty,
        // and "" ends the chain.
        val currentAvatarUrl =
            relationship
                ?.characterAvatarUrl
                ?.takeIf(String::isNotEmpty)
                ?: characterCard?.avatarImageUrl?.takeIf(String::isNotEmpty)
                ?: characterCard?.coverImageUrl?.takeIf(String::isNotEmpty)
                ?: coverImageUrl
                ?: ""

        // 以下状态槽位未被读取
        remember { mutableIntStateOf(0) }
        remember { mutableIntStateOf(0) }
        remember { mutableStateOf(0L) }
        remember { mutableStateOf(0L) }

        // 弹窗显示期间拦截返回键
        BackHandler(enabled = hasActiveDialog) {}

        // Provided above GameAiChatContent so the onboarding composables beneath it can read the
        // targets.
        CompositionLocalProvider(LocalOnboardingTargets provides onboardingTargets) {
            GameAiChatContent(
                vm,
                visibleMessages,
                listState,
                currentAvatarUrl,
                quickRepliesVisible,
                interactionLocked,
                hasActiveDialog,
                this@GameAiChatActivity,
                quickRepliesInteractive,
                onboardingTargets,
                screenState,
                relationship,
                sendAvailability,
                characterCard,
                messageScenario,
                codeStateLabel,
                stage,
                phoneLocked,
                quickReplyOptions,
                quickRepliesReady,
                initialMessageStreaming,
                activeDialog,
                onboardingState,
                gameNativeCard,
            )
        }
    }

    /**
     * Clears the foreground flag before cancelling both jobs, all ahead of super.onPause. The
     * handles are nulled so onResume starts fresh jobs.
     */
    override fun onPause() {
        viewModel.isForeground = false
        viewModel.foregroundJob?.cancel()
        viewModel.foregroundJob = null
        viewModel.refreshJob?.cancel()
        viewModel.refreshJob = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.isPaused = false
        focusObserver.hideSystemBars()
        viewModel.resumeGate.runWhenReady(ObserverAction(viewModel, 2))
        // Set before the jobs start, mirroring onPause, which clears the flag before cancelling
        // them.
        viewModel.isForeground = true
        viewModel.startForegroundJob()
        viewModel.startRefreshJob()
    }

    /**
     * onRestart only follows onStop, so returning from the background starts a fresh duration and
     * message count for the next leave event.
     */
    override fun onRestart() {
        super.onRestart()
        // 会话开始时间与消息数在重启时重置
        viewModel.sessionStartTime = System.currentTimeMillis()
        viewModel.messageCount = 0
    }

    override fun onDestroy() {
        // The isInitialized check avoids building the repository just to tear it down. The preload
        // task is cancelled and cleared under the repository's lock, then its scope is cancelled.
        if (assetRepository.isInitialized()) {
            val repository = assetRepository.value
            synchronized(repository.lock) {
                repository.preloadTask?.job?.cancel()
                repository.preloadTask = null
            }
            repository.scope.cancel()
        }
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // Playback stops on a real stop, but not on a configuration change such as rotation.
        if (!isChangingConfigurations) {
            viewModel.playback.dispatch(StopPlayback)
        }
        // 离开聊天页
        val chatViewModel = viewModel
        val typingStateAtLeave = chatViewModel.typingMessage
        val messagesAtLeave = chatViewModel.chatMessages
        // Skipped once the session is closed. Otherwise a typing message is kept but marked
        // interrupted, or the typing message is cleared if none is in progress, and streaming is
        // switched off.
        if (!chatViewModel.sessionClosed) {
            // Captured before the state changes below, so the later check sees which messages were
            // typing at the moment of leaving; messages without an id are dropped.
            val typingIdsAtLeave =
                messagesAtLeave.value
                    .filter { it.isTyping }
                    .mapNotNull { it.id }
            chatViewModel.stateStore.reduce(StorageTableHelper(18))
            if (typingStateAtLeave.value.isTyping) {
                chatViewModel.replaceTypingMessage(typingStateAtLeave.value.copy(isTyping = false, isInterrupted = true))
            } else {
                chatViewModel.clearTypingMessage()
            }
            chatViewModel.streaming.value = false
            // 正在流式输出的消息被打断
            if (chatViewModel.streamingMessageId in typingIdsAtLeave) {
                // Only a reply whose streaming message was still typing gets flagged and reported
                // as interrupted.
                chatViewModel.replyInterrupted = true
                chatViewModel.onReplyInterrupted()
            }
        }

        // ── 埋点：aichat_session_leave ───────────────────
        AnalyticsTracker.logEvent(
            "aichat_session_leave",
            JSONObject().apply {
                put("character_id", characterId)
                // Whole seconds since sessionStartTime, which is set in onCreate and reset in
                // onRestart; e.g. 95400 ms gives 95. This event fires on every stop, configuration
                // changes included.
                put("duration", (System.currentTimeMillis() - viewModel.sessionStartTime) / 1000L)
                put("message_count", viewModel.messageCount)
            },
        )
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Regaining focus re-hides the system bars, so they do not stay visible after focus
        // returns.
        if (hasFocus) {
            focusObserver.hideSystemBars()
        }
    }

    override fun initStatusBar() {
        // The first call here creates the lazy controller.
        focusObserver.install()
    }

    @Composable
    fun AiChatScreenWithState(
        viewModel: GameAiChatViewModel,
    ) {
        // The passed view model is not forwarded; the screen resolves its own.
        GameAiChatScreen()
    }
}
