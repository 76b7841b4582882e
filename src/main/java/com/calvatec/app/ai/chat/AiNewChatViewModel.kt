package com.calvatec.app.ai.chat

import androidx.lifecycle.viewModelScope
import com.obrovan.library.titlebar.compose.base.viewmodel.BaseComposeViewModel
import com.valvazo.playhouse.model.entity.AiChatItemMessage
import com.valvazo.playhouse.model.entity.newchat.NewChatCharacterCard
import com.valvazo.playhouse.model.entity.newchat.NewChatDialogueMode
import com.valvazo.playhouse.model.entity.newchat.NewChatMessage
import com.valvazo.playhouse.model.entity.newchat.NewChatMessageListData
import com.valvazo.playhouse.model.entity.newchat.NewChatRelationship
import com.calvatec.app.util.RequestWrapApi
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The chat with one character card (route "/ai/new_chat_page"): the session's messages (newest
 * last), the relationship shown in the title, and the flags of the bottom area. Messages are
 * listed through the chat backend and sent through NewChatSendClient.
 */
class AiNewChatViewModel : BaseComposeViewModel() {
    private val requestWrapApi = RequestWrapApi()
    private val sendClient = NewChatSendClient()

    var characterCardId: String = ""
        private set
    var sessionId: String? = null
        private set

    /** Affection change of each bot reply, by message id. */
    private val affectionDeltas = HashMap<String, Int>()

    private val _messages = MutableStateFlow<List<AiChatItemMessage>?>(null)
    private val _relationship = MutableStateFlow<NewChatRelationship?>(null)
    private val _characterCard = MutableStateFlow<NewChatCharacterCard?>(null)
    private val _unreadCount = MutableStateFlow<Int?>(null)
    private val _messageListVisible = MutableStateFlow(false)
    private val _inputBarVisible = MutableStateFlow(true)
    /** The box over the scene with the latest message; the full list replaces it when opened. */
    private val _messageBoxVisible = MutableStateFlow(true)
    private val _sendEnabled = MutableStateFlow(true)
    private val _clearPopupVisible = MutableStateFlow(false)
    private val _dialogueMode = MutableStateFlow<NewChatDialogueMode?>(null)
    private val _inputPlaceholder = MutableStateFlow<String?>(null)
    private val _showDiamondHint = MutableStateFlow(false)
    private val _inputLocked = MutableStateFlow<Boolean?>(false)
    private val _menuVisible = MutableStateFlow(false)
    private val _resetDialogVisible = MutableStateFlow(false)
    private val _modeSheetVisible = MutableStateFlow(false)
    private val _scrollToLatest = MutableStateFlow(false)
    private val _inputFocusRequest = MutableStateFlow(0)
    private val _inputTipVisible = MutableStateFlow(false)
    private val _inputText = MutableStateFlow("")
    private val _inputEnabled = MutableStateFlow(true)
    private val _showAiPayTip = MutableStateFlow(false)
    /** False until the first page tells whether older messages exist. */
    private val _hasMore = MutableStateFlow(false)
    private val _loadingMore = MutableStateFlow(false)
    private val _sending = MutableStateFlow(false)

    val messagesFlow = _messages
    val relationshipFlow = _relationship
    val characterCardFlow = _characterCard
    val unreadCountFlow = _unreadCount
    val messageListVisibleFlow = _messageListVisible
    val inputBarVisibleFlow = _inputBarVisible
    val messageBoxVisibleFlow = _messageBoxVisible
    val sendEnabledFlow = _sendEnabled
    val clearPopupVisibleFlow = _clearPopupVisible
    val dialogueModeFlow = _dialogueMode
    val inputPlaceholderFlow = _inputPlaceholder
    val showDiamondHintFlow = _showDiamondHint
    val inputLockedFlow = _inputLocked
    val menuVisibleFlow = _menuVisible
    val resetDialogVisibleFlow = _resetDialogVisible
    val modeSheetVisibleFlow = _modeSheetVisible
    val scrollToLatestFlow = _scrollToLatest
    val inputFocusRequestFlow = _inputFocusRequest
    val inputTipVisibleFlow = _inputTipVisible
    val inputTextFlow = _inputText
    val inputEnabledFlow = _inputEnabled
    val showAiPayTipFlow = _showAiPayTip
    val hasMoreFlow = _hasMore
    val loadingMoreFlow = _loadingMore

    /** Opens the chat of a card (and of its session when one is known) and loads its messages. */
    fun init(characterCardId: String, sessionId: String?, characterCard: NewChatCharacterCard? = null) {
        this.characterCardId = characterCardId
        this.sessionId = sessionId
        if (characterCard != null) _characterCard.value = characterCard
        loadMessages(false)
    }

    private fun loadMessages(isLoadMore: Boolean) {
        val params = mutableMapOf<String, Any>("character_card_id" to characterCardId)
        sessionId?.takeIf { it.isNotEmpty() }?.let { params["session_id"] = it }
        requestWrapApi.postForList(
            viewModelScope = viewModelScope,
            url = "v1/ai/chat_engine/messages/list",
            clazz = NewChatMessageListData::class.java,
            params = params,
            baseUrlTag = "chatAi",
            isLoadMore = isLoadMore,
            onSuccess = { loadMore, response ->
                val page = response.messages.orEmpty().map { toItem(it) }
                // The backend lists the oldest first; a further page holds older messages, so it goes on top.
                _messages.value = if (loadMore) page + _messages.value.orEmpty() else page
                if (sessionId.isNullOrEmpty()) {
                    sessionId = response.messages?.firstOrNull { !it.sessionId.isNullOrEmpty() }?.sessionId
                }
                _hasMore.value = response.listResponse?.hasMore == true
                _loadingMore.value = false
                if (!loadMore) _scrollToLatest.value = true
            },
            onEmpty = {
                if (!isLoadMore) _messages.value = emptyList()
                _loadingMore.value = false
            },
            onError = { _loadingMore.value = false },
            onCanNotLoadMore = {
                _hasMore.value = false
                _loadingMore.value = false
            }
        )
    }

    fun loadMoreMessages() {
        if (!_hasMore.value || _loadingMore.value) return
        _loadingMore.value = true
        loadMessages(true)
    }

    private fun toItem(message: NewChatMessage): AiChatItemMessage {
        val id = message.id ?: UUID.randomUUID().toString()
        message.affectionDelta?.let { affectionDeltas[id] = it }
        return AiChatItemMessage(
            id = id,
            textContent = message.content,
            type = message.messageRole,
            attachments = null,
            status = null,
            isTextFinish = true,
            createdAtUnixstamp = message.createdAtUnixSecond
        )
    }

    /** Sends the text as the user's message; the bot's reply streams into a typing message below it. */
    fun sendMessage(text: String) {
        if (text.isBlank() || _sending.value || characterCardId.isEmpty()) return
        _sending.value = true
        _sendEnabled.value = false
        val requestId = UUID.randomUUID().toString()
        val mine = AiChatItemMessage(requestId, text, ROLE_USER, null, null, isTextFinish = true)
        val reply = AiChatItemMessage("$requestId-reply", "", ROLE_ASSISTANT, null, null, isTyping = true)
        _messages.value = _messages.value.orEmpty() + mine + reply
        _scrollToLatest.value = true
        viewModelScope.launch {
            val outcome = sendClient.send(
                sessionId = sessionId,
                characterCardId = characterCardId,
                dialogueModeId = _dialogueMode.value?.id,
                content = text,
                clientRequestId = requestId,
                onTextChunk = { text -> showReplyText(reply.id, text) },
                onWalletUpdated = { diamonds -> _unreadCount.value = diamonds }
            )
            val data = outcome.data
            val current = _messages.value.orEmpty().filter { it.id != reply.id && it.id != mine.id }
            if (outcome.isSuccess && data != null) {
                data.session?.id?.let { sessionId = it }
                data.session?.characterCard?.let { setCharacterCard(it) }
                val sent = data.userMessage?.let { toItem(it) } ?: mine
                val answer = data.assistantMessage?.let { toItem(it) }
                _messages.value = current + listOfNotNull(sent, answer)
            } else {
                // A failed send keeps the user's text in the list, without a reply.
                _messages.value = current + mine
            }
            _sending.value = false
            _sendEnabled.value = true
            _scrollToLatest.value = true
        }
    }

    /** The stream hands over the whole reply received so far. */
    private fun showReplyText(replyId: String?, text: String) {
        _messages.value = _messages.value.orEmpty().map {
            if (it.id == replyId) it.copy(textContent = text) else it
        }
    }

    /** Ends the typing of every message: the text shown so far is the whole text. */
    fun stopTyping() {
        _messages.value = _messages.value?.map {
            if (it.isTyping) it.copy(isTyping = false, isTextFinish = true) else it
        }
    }

    /** The user may not toggle the bottom area while a reply is coming in. */
    fun canInteract(): Boolean = !_sending.value

    fun isBotReply(item: AiChatItemMessage): Boolean = item.type != ROLE_USER

    /** True when the message right above this one is also the bot's, so the avatar is not repeated. */
    fun isPrecededByBotReply(item: AiChatItemMessage): Boolean {
        val list = _messages.value.orEmpty()
        val index = list.indexOfFirst { it.id == item.id }
        return index > 0 && isBotReply(item) && isBotReply(list[index - 1])
    }

    fun getAffectionDelta(item: AiChatItemMessage): Int = affectionDeltas[item.id] ?: 0

    fun setRelationship(relationship: NewChatRelationship?) {
        _relationship.value = relationship
    }

    fun setCharacterCard(card: NewChatCharacterCard?) {
        _characterCard.value = card
    }

    fun selectMode(mode: NewChatDialogueMode) {
        _dialogueMode.value = mode
        _modeSheetVisible.value = false
    }

    /** Starts the chat over: the list is emptied and loaded again from the backend. */
    fun resetChat() {
        stopTyping()
        _messages.value = emptyList()
        affectionDeltas.clear()
        loadMessages(false)
    }

    /** Removes the messages shown on this screen. */
    fun clearChat() {
        stopTyping()
        _messages.value = emptyList()
        affectionDeltas.clear()
    }

    fun scrollToBottom() {
        _scrollToLatest.value = true
    }

    fun requestInputFocus() {
        _inputFocusRequest.value = _inputFocusRequest.value + 1
    }

    fun setMenuVisible(visible: Boolean) {
        _menuVisible.value = visible
    }

    fun setResetDialogVisible(visible: Boolean) {
        _resetDialogVisible.value = visible
    }

    fun setMessageListVisible(visible: Boolean) {
        _messageListVisible.value = visible
    }

    fun setInputBarVisible(visible: Boolean) {
        _inputBarVisible.value = visible
    }

    fun setScrollToLatest(scroll: Boolean) {
        _scrollToLatest.value = scroll
    }

    fun setClearPopupVisible(visible: Boolean) {
        _clearPopupVisible.value = visible
    }

    fun setInputTipVisible(visible: Boolean) {
        _inputTipVisible.value = visible
    }

    fun setInputText(text: String) {
        _inputText.value = text
    }

    fun setModeSheetVisible(visible: Boolean) {
        _modeSheetVisible.value = visible
    }

    fun setInputEnabled(enabled: Boolean) {
        _inputEnabled.value = enabled
    }

    fun setShowAiPayTip(show: Boolean) {
        _showAiPayTip.value = show
    }

    companion object {
        const val ROLE_USER = "user"
        const val ROLE_ASSISTANT = "assistant"
    }
}
