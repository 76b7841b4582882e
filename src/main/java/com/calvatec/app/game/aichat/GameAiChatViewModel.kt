/*
 * The game's AI chat with one character card: the session starts from the card the game
 * passes, the card and the messages so far come from the chat backend, and each message sent is
 * streamed back through the chat send client as the character's reply. While the game's
 * onboarding stands at the AI reply, the reply options it offers send their text the same way and
 * move the onboarding on.
 */
package com.calvatec.app.game.aichat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvatec.app.ai.chat.NewChatSendClient
import com.calvatec.app.game.GameOnboardingRepository
import com.calvatec.app.game.onboarding.GameOnboardingCheckpoint
import com.calvatec.app.util.RequestWrapApi
import com.valvazo.playhouse.model.entity.newchat.NewChatCharacterCard
import com.valvazo.playhouse.model.entity.newchat.NewChatCharacterCardListData
import com.valvazo.playhouse.model.entity.newchat.NewChatMessage
import com.valvazo.playhouse.model.entity.newchat.NewChatMessageListData
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.StopPlayback

/** What the chat screen shows as a whole. */
enum class GameAiChatScreenState { LOADING, CONTENT, ERROR }

/** One line of the chat: the player's ("user") or the character's ("assistant"); isTyping while it streams. */
data class GameAiChatMessage(
    val id: String?,
    val role: String,
    val content: String,
    val isTyping: Boolean = false,
    val isInterrupted: Boolean = false,
    val affectionDelta: Int = 0,
)

/** The player's and the character's avatars and the affection between them. */
data class GameAiChatRelationship(
    val userAvatarUrl: String?,
    val characterAvatarUrl: String?,
    val affectionValue: Int?,
    val stageName: String?,
)

/** The reply in progress: whether a reply is awaited, being typed or regenerated. */
data class GameAiChatReplyState(
    val isSending: Boolean = false,
    val isTyping: Boolean = false,
    val isRegenerating: Boolean = false,
)

/** One-off things the chat asks its page for: a toast, or to close. */
sealed class GameAiChatEvent {
    data class Toast(val message: String) : GameAiChatEvent()
    object Close : GameAiChatEvent()
}

/** Holds the reply state flows and changes them together through a reducer. */
class GameAiChatStateStore(
    val isSending: MutableStateFlow<Boolean>,
    val isTyping: MutableStateFlow<Boolean>,
    val isRegenerating: MutableStateFlow<Boolean>,
) {
    fun reduce(reducer: (GameAiChatReplyState) -> GameAiChatReplyState) {
        val next = reducer(GameAiChatReplyState(isSending.value, isTyping.value, isRegenerating.value))
        isSending.value = next.isSending
        isTyping.value = next.isTyping
        isRegenerating.value = next.isRegenerating
    }
}

/** The voice line playing, if any; StopPlayback stops it. */
class GameAiChatPlayback {
    val playingMessageId = MutableStateFlow<String?>(null)

    fun dispatch(command: Any) {
        if (command == StopPlayback) playingMessageId.value = null
    }
}

/** Runs work once the chat session is ready; work asked for before that waits for it. */
class GameAiChatResumeGate {
    private var ready = false
    private val waiting = mutableListOf<() -> Unit>()

    fun runWhenReady(action: () -> Unit) {
        if (ready) action() else waiting += action
    }

    fun open() {
        ready = true
        waiting.toList().also { waiting.clear() }.forEach { it() }
    }
}

class GameAiChatViewModel : ViewModel() {
    private val requestApi = RequestWrapApi()
    private val sendClient = NewChatSendClient()

    var characterCardId: String = ""
    var fromPage: String? = null
    var onboardingTutorial: Boolean = false
    var gameCharacterId: String? = null
    var activeSessionId: String? = null
    var sessionStartTime: Long = 0L
    var messageCount: Int = 0
    var sessionClosed: Boolean = false
    var isForeground: Boolean = false
    var isPaused: Boolean = false
    var foregroundJob: Job? = null
    var refreshJob: Job? = null
    var streamingMessageId: String? = null
    var replyInterrupted: Boolean = false

    val events = MutableSharedFlow<GameAiChatEvent>(extraBufferCapacity = 8)
    val effects = MutableSharedFlow<GameAiChatEvent>(extraBufferCapacity = 8)
    val screenState = MutableStateFlow(GameAiChatScreenState.LOADING)
    val chatMessages = MutableStateFlow<List<GameAiChatMessage>>(emptyList())
    val typingMessage = MutableStateFlow(GameAiChatMessage(null, ROLE_ASSISTANT, ""))
    val messageItems = MutableStateFlow<List<GameAiChatMessage>>(emptyList())
    val streamingIndex = MutableStateFlow<Int?>(null)
    val streaming = MutableStateFlow(false)
    val relationship = MutableStateFlow<GameAiChatRelationship?>(null)
    val sendAvailability = MutableStateFlow(false)
    val characterCard = MutableStateFlow<NewChatCharacterCard?>(null)
    val gameNativeCard = MutableStateFlow<NewChatCharacterCard?>(null)
    val backgroundAnimationState = MutableStateFlow(false)
    val continueConsoleReason = MutableStateFlow<String?>(null)
    val shouldPauseBackgroundAnimation = MutableStateFlow(false)
    val shouldPauseBackgroundAnimationBeforeContinueChat = MutableStateFlow(false)
    val shouldReplaceBackgroundWithImage = MutableStateFlow(false)
    val backgroundImageUrl = MutableStateFlow<String?>(null)
    val shouldPauseVideoBackground = MutableStateFlow(false)
    val behaviorConsole = MutableStateFlow<String?>(null)
    val messageScenario = MutableStateFlow<String?>(null)
    val codeStateLabel = MutableStateFlow<String?>(null)
    val phoneLocked = MutableStateFlow(false)
    val photoUrl = MutableStateFlow<String?>(null)
    val stage = MutableStateFlow<String?>(null)
    val typingPause = MutableStateFlow(false)
    val quickReplyOptions = MutableStateFlow<List<GameAiChatOnboardingOption>>(emptyList())
    val initialMessageStreaming = MutableStateFlow(false)
    val isSending = MutableStateFlow(false)
    val isTyping = MutableStateFlow(false)
    val isRegenerating = MutableStateFlow(false)
    val activeDialog = MutableStateFlow<String?>(null)
    val onboardingActive = MutableStateFlow(false)
    val onboardingOptions = MutableStateFlow<List<GameAiChatOnboardingOption>>(emptyList())
    val onboardingState = MutableStateFlow<GameOnboardingCheckpoint?>(null)

    val stateStore = GameAiChatStateStore(isSending, isTyping, isRegenerating)
    val playback = GameAiChatPlayback()
    val resumeGate = GameAiChatResumeGate()
    internal val onboardingController by lazy { GameOnboardingRepository() }

    /**
     * Starts the chat with [characterCardId]: the card ([nativeCard] when the game passed it, else
     * from the backend), the session's messages and, for the onboarding tutorial, its progress.
     */
    fun startSession(
        characterCardId: String,
        sessionId: String?,
        fromPage: String?,
        onboardingTutorial: Boolean,
        gameCharacterId: String?,
        initialAffectionValue: Int?,
        nativeCard: NewChatCharacterCard?,
    ) {
        this.characterCardId = characterCardId
        this.fromPage = fromPage
        this.onboardingTutorial = onboardingTutorial
        this.gameCharacterId = gameCharacterId
        activeSessionId = sessionId ?: activeSessionId
        sessionClosed = false
        screenState.value = GameAiChatScreenState.LOADING
        relationship.value = GameAiChatRelationship(null, null, initialAffectionValue, null)
        nativeCard?.let { applyCard(it) } ?: loadCard()
        loadMessages()
        if (onboardingTutorial) {
            viewModelScope.launch {
                runCatching { onboardingController.load() }
                val checkpoint = onboardingController.progress.value.checkpoint
                onboardingState.value = checkpoint
                onboardingActive.value = checkpoint == GameOnboardingCheckpoint.AI_REPLY
            }
        }
    }

    private fun loadCard() {
        requestApi.postCommon(
            viewModelScope, "v1/ai/chat_engine/character_cards/list", NewChatCharacterCardListData::class.java, false, "chatAi",
            mutableMapOf("list_request" to mapOf("page_token" to "", "page_size" to 50)),
            { data -> data.cards.orEmpty().firstOrNull { it.id == characterCardId }?.let(::applyCard) },
        )
    }

    private fun applyCard(card: NewChatCharacterCard) {
        characterCard.value = card
        gameNativeCard.value = card
        backgroundImageUrl.value = card.coverImageUrl
        relationship.value = (relationship.value ?: GameAiChatRelationship(null, null, null, null))
            .copy(characterAvatarUrl = card.avatarImageUrl)
        updateSendAvailability()
    }

    private fun loadMessages() {
        val params = mutableMapOf<String, Any>("character_card_id" to characterCardId, "list_request" to mapOf("page_token" to "", "page_size" to 50))
        activeSessionId?.let { params["session_id"] = it }
        requestApi.postCommon(
            viewModelScope, "v1/ai/chat_engine/messages/list", NewChatMessageListData::class.java, false, "chatAi", params,
            { data ->
                // A list read while a reply is awaited is older than the messages shown: the reply brings both.
                if (isSending.value) return@postCommon
                chatMessages.value = data.messages.orEmpty().map(::toChatMessage)
                data.messages.orEmpty().lastOrNull()?.sessionId?.let { activeSessionId = it }
                publishMessages()
                screenState.value = GameAiChatScreenState.CONTENT
                updateSendAvailability()
                resumeGate.open()
            },
            { message ->
                screenState.value = GameAiChatScreenState.ERROR
                events.tryEmit(GameAiChatEvent.Toast(message))
            },
        )
    }

    /** Sends [content] to the character and streams its reply in. */
    fun sendMessage(content: String) {
        val text = content.trim()
        if (text.isEmpty() || isSending.value || sessionClosed || characterCardId.isBlank()) return
        val requestId = UUID.randomUUID().toString()
        chatMessages.value = chatMessages.value + GameAiChatMessage(requestId, ROLE_USER, text)
        messageCount += 1
        replyInterrupted = false
        streamingMessageId = requestId
        stateStore.reduce { it.copy(isSending = true, isTyping = true) }
        streaming.value = true
        replaceTypingMessage(GameAiChatMessage(requestId, ROLE_ASSISTANT, "", isTyping = true))
        updateSendAvailability()
        viewModelScope.launch {
            val outcome = sendClient.send(activeSessionId, characterCardId, null, text, requestId, { soFar ->
                if (streamingMessageId == requestId) replaceTypingMessage(typingMessage.value.copy(content = soFar))
            })
            if (streamingMessageId != requestId) return@launch
            val data = outcome.data
            if (data != null) {
                data.session?.id?.let { activeSessionId = it }
                val reply = data.assistantMessage
                if (reply != null) chatMessages.value = chatMessages.value + toChatMessage(reply)
                data.session?.let { session ->
                    relationship.value = relationship.value?.copy(affectionValue = session.affectionValue, stageName = session.affectionStageName)
                    stage.value = session.affectionStageName
                }
            } else {
                events.tryEmit(GameAiChatEvent.Toast(outcome.message ?: outcome.reason ?: "Message not sent"))
            }
            clearTypingMessage()
            streaming.value = false
            streamingMessageId = null
            stateStore.reduce { GameAiChatReplyState() }
            updateSendAvailability()
        }
    }

    /** An onboarding reply option: its text is sent, and the onboarding moves on past the AI reply. */
    fun sendOnboardingReply(text: String, option: GameAiChatOnboardingOption, sessionId: String) {
        if (text.trim().isEmpty() || isSending.value || sessionClosed || characterCardId.isBlank()) return
        activeSessionId = sessionId
        onboardingOptions.value = onboardingOptions.value - option
        quickReplyOptions.value = onboardingOptions.value
        sendMessage(text)
        onboardingActive.value = false
        viewModelScope.launch {
            val progress = onboardingController.progress.value
            runCatching { onboardingController.save(GameOnboardingCheckpoint.TASK_NOTICE, progress.context.copy(aiChatSessionId = sessionId)) }
            onboardingState.value = onboardingController.progress.value.checkpoint
        }
    }

    fun replaceTypingMessage(message: GameAiChatMessage) {
        typingMessage.value = message
        publishMessages()
    }

    fun clearTypingMessage() {
        typingMessage.value = GameAiChatMessage(null, ROLE_ASSISTANT, "")
        publishMessages()
    }

    /** The reply being streamed was cut off when the player left: what was typed so far stays, marked interrupted. */
    fun onReplyInterrupted() {
        val cut = typingMessage.value
        if (cut.content.isNotEmpty()) chatMessages.value = chatMessages.value + cut.copy(isTyping = false, isInterrupted = true)
        clearTypingMessage()
        streamingMessageId = null
        updateSendAvailability()
    }

    /** While the page is in front: the background video plays. */
    fun startForegroundJob() {
        foregroundJob?.cancel()
        foregroundJob = viewModelScope.launch {
            shouldPauseVideoBackground.value = false
            try {
                while (isActive && isForeground) delay(FOREGROUND_TICK_MS)
            } finally {
                shouldPauseVideoBackground.value = true
            }
        }
    }

    /** While the page is in front and no reply is awaited, the messages are read again now and then. */
    fun startRefreshJob() {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            while (isActive && isForeground) {
                delay(REFRESH_INTERVAL_MS)
                if (!isSending.value && screenState.value == GameAiChatScreenState.CONTENT) loadMessages()
            }
        }
    }

    /** Back in front once the session is ready: the messages are read again unless a reply is awaited. */
    internal fun onResumedReady() {
        if (!isSending.value) loadMessages()
    }

    private fun publishMessages() {
        val typing = typingMessage.value
        val items = if (typing.isTyping || typing.content.isNotEmpty()) chatMessages.value + typing else chatMessages.value
        messageItems.value = items
        streamingIndex.value = null
    }

    private fun updateSendAvailability() {
        sendAvailability.value = !sessionClosed && characterCardId.isNotBlank() && !isSending.value &&
            screenState.value == GameAiChatScreenState.CONTENT
    }

    private fun toChatMessage(message: NewChatMessage) = GameAiChatMessage(
        message.id,
        message.messageRole ?: ROLE_ASSISTANT,
        message.content.orEmpty(),
        affectionDelta = message.affectionDelta ?: 0,
    )

    companion object {
        const val ROLE_USER = "user"
        const val ROLE_ASSISTANT = "assistant"
        private const val FOREGROUND_TICK_MS = 1_000L
        private const val REFRESH_INTERVAL_MS = 30_000L
    }
}
