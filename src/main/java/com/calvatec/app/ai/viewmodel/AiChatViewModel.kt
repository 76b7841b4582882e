/*
 * Holds the state of one bot chat screen as StateFlows the UI observes (messages, current message,
 * panel and guide flags, wallet and goods) and issues the REST calls that fill them. sendMessage
 * appends a temporary user message and starts an SseClient. Its SeeListener adds a placeholder bot
 * reply and rewrites it from server events. After the first bot reply, the listener queues later
 * messages and releases them one by one as typing stops. setCurrentMessage reruns the
 * auto-inspiration, next-button and last-bot-guide checks on each change. Lists are written back
 * to GlobalCacheUtil after loads, edits and stream close, and one-time guides are gated by
 * PreferenceStore booleans.
 */
package com.calvatec.app.ai.viewmodel

import analytics.EventTracker2 as Analytics
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.viewModelScope
import com.obrovan.library.titlebar.compose.base.viewmodel.BaseComposeViewModel
import com.obrovan.library.titlebar.compose.chat.ChatMsgType
import com.obrovan.library.titlebar.compose.container.UIStatus
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.valvazo.common.util.ActivityManager
import com.valvazo.common.util.AppConstant
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.common.util.LogUtils
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.data.sse.SseClient
import com.valvazo.playhouse.model.entity.AiChatInspiration
import com.valvazo.playhouse.model.entity.AiChatInspirationCostDiamond
import com.valvazo.playhouse.model.entity.AiChatInspirationItem
import com.valvazo.playhouse.model.entity.AiChatItemMessage
import com.valvazo.playhouse.model.entity.AiChatMessage
import com.valvazo.playhouse.model.entity.AiChatReplayOptionItem
import com.valvazo.playhouse.model.entity.AiChatReplyOptions
import com.valvazo.playhouse.model.entity.AiDiamondAdLimitData
import com.valvazo.playhouse.model.entity.AiSseResultData
import com.valvazo.playhouse.model.entity.Bot
import com.valvazo.playhouse.model.entity.BotDetailInfo
import com.valvazo.playhouse.model.entity.BotInfo
import com.valvazo.playhouse.model.entity.Closeness
import com.valvazo.playhouse.model.entity.ClosenessLevelConfig
import com.valvazo.playhouse.model.entity.EmptyBean
import com.valvazo.playhouse.model.entity.LevelConfig
import com.valvazo.playhouse.model.entity.UserBean
import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import com.valvazo.playhouse.model.entity.pay.PayPricingPhase
import app.billing.StatusListener
import com.valvazo.playhouse.model.entity.pay.GoodsListData
import com.valvazo.playhouse.model.entity.pay.RechargeOrderBean
import com.valvazo.playhouse.model.usecase.pay.CreateRechargeOrderCase
import com.valvazo.playhouse.model.usecase.pay.SubmitRechargeResultCase
import com.valvazo.playhouse.model.usecase.profile.GetProfileObserUseCase
import com.calvatec.app.R
import com.calvatec.app.shortvideo.AdId
import com.calvatec.app.util.GooglePayUtils
import com.calvatec.app.util.RequestWrapApi
import com.calvatec.app.util.XpopupUtil
import com.galrabex.androidktx.core.toJson
import pay.LanlatiaManager
import googleservice.GoogleServiceChecker as GmsChecker
import io.reactivex.rxjava3.observers.DisposableObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.data.RemoteDataProxy
import sse.SseListener
import storage.PreferenceStore
import toast.ToastUtil as ToastHelper
import java.util.stream.Collectors

/**
 * 聊天页主 ViewModel：SSE 流式回复、本地消息列表、钻石购买与引导状态。
 */
class AiChatViewModel : BaseComposeViewModel() {

    // 重新生成选项时对应的消息
    private var optionMessage: AiChatItemMessage? = null
    /**
     * Points at the listener of the latest sendMessage call and is replaced on every send.
     * stopTyping casts it back to SeeListener to release the next queued message.
     */
    private var sseListener: SseListener<AiSseResultData>? = null

    // 当前用户可用的输入类型
    var userInputTypes: List<String>? = null

    // SSE 结束时最后一条消息
    private var lastReplyMessage: AiChatItemMessage? = null
    /**
     * Incremented by sendMessage once for each send that passes the zero-balance check. It is read
     * and written only through getSendMessageCount and setSendMessageCount.
     */
    private var sendCount: Int = 0

    // 生成推荐时对应的最后一条消息，用于避免重复请求
    private var inspirationAnchorMessage: AiChatItemMessage? = null
    /**
     * Client of the latest send, replaced on each sendMessage call. closeSse and
     * SeeListener.onClosed stop it, and getSseClient hands it out.
     */
    private var sseClient: SseClient? = null
    /**
     * Set by startNextFingerGuide and cleared by cancelNextFingerGuide. fingerRunnable checks it
     * again when its delay ends.
     */
    private var fingerGuidePending: Boolean = false

    /**
     * Every REST request in this class goes through this wrapper, with viewModelScope and a
     * baseUrlTag such as "chatAi" passed on each call.
     */
    private val requestApi = RequestWrapApi()

    /**
     * The visible chat, kept oldest first. Each server page is reversed before use, load-more
     * pages are prepended, and SSE messages are appended or inserted near the end. The public
     * property is this same MutableStateFlow, not a read-only view.
     */
    private val _messages = MutableStateFlow<List<AiChatItemMessage>>(emptyList())
    val messages = _messages

    // 逐条浏览时暂时移出的后续消息
    private val _hiddenMessages = MutableStateFlow<List<AiChatItemMessage>>(emptyList())
    /**
     * Filled by setStepMode(true) with the messages after the current one and appended back by
     * setStepMode(false). editMessage empties it.
     */
    val hiddenMessages = _hiddenMessages

    /**
     * Suggestions from generate_inspiration, with every asterisk removed from their content.
     */
    private val _inspirations = MutableStateFlow<List<AiChatInspirationItem>>(emptyList())
    val inspirations = _inspirations

    private val _inspirationPanelVisible = MutableStateFlow(false)
    val inspirationPanelVisible = _inspirationPanelVisible

    /**
     * True only while a generate_inspiration request is running. Success, error and the
     * unchanged-anchor early return all set it back to false.
     */
    private val _inspirationLoading = MutableStateFlow(false)
    val inspirationLoading = _inspirationLoading

    private val _inputContent = MutableStateFlow("")
    val inputContent = _inputContent

    private val _selectedMessage = MutableStateFlow<AiChatItemMessage?>(null)
    val selectedMessage = _selectedMessage

    /**
     * withdrawUserMessage sets this to the index before the withdrawn message, so withdrawing the
     * first message yields -1, the same as the initial value.
     */
    private val _selectedIndex = MutableStateFlow(-1)
    val selectedIndex = _selectedIndex

    /**
     * Written only by showOptionsPanel, which also cuts or restores the tail of the message list.
     */
    private val _optionsVisible = MutableStateFlow(false)
    val optionsVisible = _optionsVisible

    /**
     * updateInputState only ever turns this on, when the current message allows an input box and
     * is not typing. Turning it off is left to setInputBoxVisible.
     */
    private val _inputBoxVisible = MutableStateFlow(false)
    val inputBoxVisible = _inputBoxVisible

    /**
     * Built by buildReplyOptions. The first entry is always the original message text, followed by
     * the server options, or by two null slots while they load.
     */
    private val _replyOptions = MutableStateFlow<List<AiChatReplayOptionItem?>>(emptyList())
    val replyOptions = _replyOptions

    /**
     * Tracks a load-more request. The success path resets it inside a coroutine, and the error and
     * no-more-pages paths reset it directly. isNeedAutoShowInspiration skips auto inspiration
     * while it is true.
     */
    private val _loadingMore = MutableStateFlow(false)
    val loadingMore = _loadingMore

    // 展开选项面板时临时移除的消息
    var removedItems: List<AiChatItemMessage> = emptyList()

    private val _canSend = MutableStateFlow(false)
    val canSend = _canSend

    /**
     * Flipped on every text chunk rather than set, because a StateFlow drops a value equal to its
     * current one, so a flip always notifies observers. It is set to false when the first bot
     * reply replaces the placeholder and to true when the stream closes.
     */
    private val _replyDone = MutableStateFlow(false)
    val replyDone = _replyDone

    /**
     * Written as a side effect of every isSendingOrTyping call, so it reflects the current message
     * only as of that method's last run.
     */
    private val _sendingOrTyping = MutableStateFlow(false)
    val sendingOrTyping = _sendingOrTyping

    /**
     * Disposed in onCleared.
     */
    private val profileUseCase = GetProfileObserUseCase(RemoteDataProxy.getInstance())

    /**
     * Updated from the wallet in inspiration, reply-option and SSE wallet responses, and from
     * refreshUserWallet. A value of exactly 0 makes sendMessage open the goods list instead of
     * sending.
     */
    private val _diamondBalance = MutableStateFlow(0)
    val diamondBalance = _diamondBalance

    private val _pendingGoods = MutableStateFlow<List<GoodItemBean>>(emptyList())
    val pendingGoods = _pendingGoods

    /**
     * Diamond packages from list_v3. querySkuDetails later swaps in copies that carry
     * store-localized prices.
     */
    private val _diamondGoods = MutableStateFlow<List<GoodItemBean>>(emptyList())
    val diamondGoods = _diamondGoods

    private val _pendingCount = MutableStateFlow(0)
    val pendingCount = _pendingCount

    private val _goodsDialogVisible = MutableStateFlow(false)
    val goodsDialogVisible = _goodsDialogVisible

    private val _rechargeDialogVisible = MutableStateFlow(false)
    val rechargeDialogVisible = _rechargeDialogVisible

    private val _clearDialogVisible = MutableStateFlow(false)
    val clearDialogVisible = _clearDialogVisible

    private val _menuVisible = MutableStateFlow(false)
    val menuVisible = _menuVisible

    private val _settingPanelVisible = MutableStateFlow(false)
    val settingPanelVisible = _settingPanelVisible

    private val _levelUpDialogVisible = MutableStateFlow(false)
    val levelUpDialogVisible = _levelUpDialogVisible

    private val _lastBotGuideVisible = MutableStateFlow(false)
    val lastBotGuideVisible = _lastBotGuideVisible

    /**
     * Snapshot of the current message, taken when checkLastBotGuide shows the last-bot guide.
     */
    private val _lastBotGuideMessage = MutableStateFlow<AiChatItemMessage?>(null)
    val lastBotGuideMessage = _lastBotGuideMessage

    /**
     * Filled by requestClosenessLevelConfig and read by getLevelDescription and
     * getLevelCoverImageUrl, which both return null while it is empty.
     */
    private val _levelConfig = MutableStateFlow<LevelConfig?>(null)
    val levelConfig = _levelConfig

    private val _inputRect = MutableStateFlow<Rect?>(null)
    val inputRect = _inputRect

    private val _inspirationRect = MutableStateFlow<Rect?>(null)
    val inspirationRect = _inspirationRect

    private val _inspirationGuideVisible = MutableStateFlow(false)
    val inspirationGuideVisible = _inspirationGuideVisible

    private val _levelGuideVisible = MutableStateFlow(false)
    val levelGuideVisible = _levelGuideVisible

    private val _editGuideVisible = MutableStateFlow(false)
    val editGuideVisible = _editGuideVisible

    private val _fingerGuideVisible = MutableStateFlow(false)
    val fingerGuideVisible = _fingerGuideVisible

    private val _fingerOffset = MutableStateFlow<IntOffset?>(null)
    val fingerOffset = _fingerOffset

    /**
     * This flag and inspirationEnabled below are recomputed by updateInputState from the current
     * message's userNextInputTypes. They keep their previous values while the current message is a
     * user reply.
     */
    private val _freeTextEnabled = MutableStateFlow(false)
    val freeTextEnabled = _freeTextEnabled

    private val _inspirationEnabled = MutableStateFlow(false)
    val inspirationEnabled = _inspirationEnabled

    private val _sseEndAndReplyEnd = MutableStateFlow(false)
    val sseEndAndReplyEnd = _sseEndAndReplyEnd

    /**
     * Built as Closeness(level, point, point needed for next level), matching
     * updateClosenessByPointIncrease. Level 0 with point 0 of 1 is also the fallback that
     * requestRecommendBots uses.
     */
    private val _closenessState = MutableStateFlow(Closeness(0, 0L, 1L))
    val closenessState = _closenessState

    private val _inputPlaceholder = MutableStateFlow("")
    val inputPlaceholder = _inputPlaceholder

    private val _diamondAdLimit = MutableStateFlow<AiDiamondAdLimitData?>(null)
    val diamondAdLimit = _diamondAdLimit

    private val _autoFocus = MutableStateFlow(false)
    val autoFocus = _autoFocus

    /**
     * Starts true, and requestGoodsList sets it true again whenever packages are returned.
     */
    private val _goodsPanelVisible = MutableStateFlow(true)
    val goodsPanelVisible = _goodsPanelVisible

    /**
     * Nullable and initially empty. Callers read it with ?: "", so a null id becomes an empty key
     * for the cache and for request parameters.
     */
    private val _botId = MutableStateFlow<String?>("")
    val botId = _botId

    /**
     * Page size sent with every postForList call in this class.
     */
    private val pageSize = 10
    /**
     * Starts at construction time and changes only through setLastTime.
     */
    private var lastTime: Long = System.currentTimeMillis()
    /**
     * False from the moment sendMessage starts the stream until the listener's onClosed, onFailure
     * or onError sets it back. canSendMessage requires it to be true.
     */
    private var isSendFinished: Boolean = true

    // 逐条浏览模式
    private val _stepMode = MutableStateFlow(false)
    /**
     * While true, setNextButtonVisible keeps the next button's current value, and the messages
     * after the current one sit in hiddenMessages.
     */
    val stepMode = _stepMode

    private val _topBarVisible = MutableStateFlow(true)
    val topBarVisible = _topBarVisible

    private val _inputPanelVisible = MutableStateFlow(false)
    val inputPanelVisible = _inputPanelVisible

    private val _nextButtonVisible = MutableStateFlow(true)
    val nextButtonVisible = _nextButtonVisible

    private val _nextFingerGuideVisible = MutableStateFlow(false)
    val nextFingerGuideVisible = _nextFingerGuideVisible

    private val _scrollToCurrent = MutableStateFlow(false)
    val scrollToCurrent = _scrollToCurrent

    /**
     * Starts as an empty-id user reply, so canShowBotActions returns false and updateInputState
     * does nothing until a real message is set.
     */
    private val _currentMessage = MutableStateFlow(
        AiChatItemMessage("", "", "MESSAGE_TYPE_USER_REPLY", null, "BOT_MESSAGE_STATUS_DONE")
    )
    val currentMessage = _currentMessage

    private val createRechargeOrderCase = CreateRechargeOrderCase(RemoteDataProxy.getInstance())
    private val submitRechargeResultCase = SubmitRechargeResultCase(RemoteDataProxy.getInstance())

    // 消息 id -> 表情序号
    private val messageIdToSeq: MutableMap<String, Int> = LinkedHashMap()

    /**
     * Three icons. getSmileIcon picks one by taking a stored sequence number or a hash modulo the
     * list size.
     */
    private val smileIcons = listOf(
        R.drawable.ic_ai_chat_msg_smile_one,
        R.drawable.ic_ai_chat_msg_smile_two,
        R.drawable.ic_ai_chat_msg_smile_three
    )

    /**
     * Sequence that getMessageIndex returns for an id with no stored entry. Once SeeListener
     * stores it for a confirmed user message, getSmileIcon maps it to the third icon, since 2 % 3
     * = 2.
     */
    private var smileStart = 2

    /**
     * Main-thread handler that posts fingerRunnable. onCleared removes everything it still holds.
     */
    private val uiHandler: Handler = Handler(Looper.getMainLooper())

    // 延迟检查是否展示“下一条”手指引导
    private val fingerRunnable = Runnable {
        // All conditions are checked again when the delay ends, because sending, typing or step
        // mode may have started in the meantime. Writing false afterwards means the guide shows
        // only once.
        if (fingerGuidePending && !isSendingOrTyping() && !_stepMode.value && isFirstNextFingerGuide()) {
            setNextFingerGuideVisible(true)
            PreferenceStore.putBoolean("ai_last_next_last_finger_guide", false)
        }
    }

    /**
     * Pay configuration from get_pay_config, set to null when that request fails.
     */
    private val _payConfig = MutableStateFlow<Any?>(null)
    val payConfig = _payConfig

    private val idToSmile: MutableMap<String, Int> = LinkedHashMap()

    private val _bottomBarVisible = MutableStateFlow(true)
    val bottomBarVisible = _bottomBarVisible

    // The chat page's (AiChatActivity) dialog flags and the values it shows.
    private val _showRedeemInfoDialog = MutableStateFlow(false)
    val showRedeemInfoDialog = _showRedeemInfoDialog

    private val _showQuitDiamondDialog = MutableStateFlow(false)
    val showQuitDiamondDialog = _showQuitDiamondDialog

    private val _showBalanceInsufficientDialog = MutableStateFlow(false)
    val showBalanceInsufficientDialog = _showBalanceInsufficientDialog

    private val _isShowLevelRule = MutableStateFlow(false)
    val isShowLevelRule = _isShowLevelRule

    private val _showImeNumberPaddingBottom = MutableStateFlow(false)
    val showImeNumberPaddingBottom = _showImeNumberPaddingBottom

    val coinToDiamondRate = MutableStateFlow(0)
    val unlockPrice = MutableStateFlow(0)
    val unlockOldPrice = MutableStateFlow(0)
    val isGooglePlayBilling = MutableStateFlow(false)
    val isHasFreeTrack = MutableStateFlow(false)
    val isJump = MutableStateFlow(false)
    val showTopUpPage = MutableStateFlow(false)
    val conversationLockState = MutableStateFlow(false)
    val zoomInfo = MutableStateFlow(1f)
    val advClickSlideItem = MutableStateFlow(false)
    val isShowHistoryList = MutableStateFlow(false)
    val showAIChatRegenBtn = MutableStateFlow(false)
    val isLiked = MutableStateFlow(false)
    val openByMenuGenerating = MutableStateFlow(false)
    val isNestedScroll = MutableStateFlow(false)
    val orderId = MutableStateFlow<String?>(null)

    fun setShowRedeemInfoDialog(isShow: Boolean) {
        _showRedeemInfoDialog.value = isShow
    }

    fun setShowQuitDiamondDialog(isShow: Boolean) {
        _showQuitDiamondDialog.value = isShow
    }

    fun setShowBalanceInsufficientDialog(isShow: Boolean) {
        _showBalanceInsufficientDialog.value = isShow
    }

    fun setLevelRuleVisible(isShow: Boolean) {
        _isShowLevelRule.value = isShow
    }

    fun onImeInsetChanged(isShow: Boolean) {
        _showImeNumberPaddingBottom.value = isShow
    }

    /** Scrolls the chat list to its last message. */
    suspend fun scrollToBottom(listState: LazyListState, list: List<AiChatItemMessage>) {
        // Empty lists are skipped, because lastIndex would be -1.
        if (list.isNotEmpty()) {
            listState.scrollToItem(list.lastIndex)
        }
    }

    /**
     * Also refreshes the ad-grant limit. The two requests run independently, and neither waits for
     * the other.
     */
    fun requestGoodsList(isManual: Boolean = false) {
        requestDiamondAdLimit()
        requestApi.postCommon(
            viewModelScope, "v1/pay/goods/list_v3", GoodsListData::class.java,
            baseUrlTag = "okhttp",
            params = mutableMapOf("show_thrid_pay" to LanlatiaManager.isEnabled()),
            onSuccess = { data ->
                _diamondGoods.value = data.diamondsPackages ?: emptyList()
                if (_diamondGoods.value.isNotEmpty()) {
                    // The store product ids are collected so that querySkuDetails can fetch
                    // localized prices for the same packages.
                    val productIds = _diamondGoods.value.stream().map { obj -> obj.iapProductId }
                        .collect(Collectors.toList())
                    querySkuDetails(productIds)
                    // The panel and dialog open only when at least one package came back. The
                    // analytics event below fires even for an empty list.
                    setGoodsPanelVisible(true)
                    setGoodsDialogVisible(true)
                }
                Analytics.getTracker().track("gem_pay_popup_show", JSONObject().apply {
                    // entry_point tells a manual balance tap apart from every other call, such as
                    // one made after a zero-balance send.
                    put("entry_point", if (isManual) "balance_click" else "chat_page")
                    put("character_id", _botId.value)
                })
            },
            onError = { }
        )
    }

    fun updateCloseness(leveInfo: Closeness) {
        _closenessState.value = leveInfo
    }

    /**
     * False while a bot reply is typing or while the current message is the user's own reply.
     * Calling it also refreshes sendingOrTyping.
     */
    fun canShowBotActions(): Boolean {
        val sending = isSendingOrTyping()
        val isUserReply = _currentMessage.value.type == "MESSAGE_TYPE_USER_REPLY"
        return !sending && !isUserReply
    }

    /**
     * Runs on every setCurrentMessage. Input flags are refreshed first so that inspirationEnabled
     * reflects the new message. generateInspiration then runs after 500 ms, and its anchor check
     * drops a repeat request for an unchanged list.
     */
    fun isNeedAutoShowInspiration(lastItem: AiChatItemMessage?, id: String) {
        if (lastItem != null) {
            val sending = isSendingOrTyping(true)
            updateInputState()
            if (lastItem.needAutoShowOptions && !sending && _inspirationEnabled.value && !_loadingMore.value) {
                viewModelScope.launch {
                    delay(500L)
                    generateInspiration(id)
                }
            }
        }
    }

    fun setInspirationRect(rect: Rect?) {
        _inspirationRect.value = rect
    }

    /**
     * && binds tighter than ||, so this means (inspiration and free text both enabled) or stage
     * ended. Example: inspiration on, free text off and the stage still running gives false, while
     * any ended stage gives true.
     */
    fun isInspirationAvailable(): Boolean {
        return _inspirationEnabled.value && _freeTextEnabled.value || isStageEnd()
    }

    fun setSelectedMessage(msgItem: AiChatItemMessage) {
        _selectedMessage.value = msgItem
    }

    /**
     * Uses item if it is a level-up tip, otherwise the last message in the list if that one is a
     * tip; any other message leaves closeness alone. The level comes from the attachment, points
     * reset to 0 of 1, and with several matching attachments the last one wins.
     */
    fun updateClosenessByLevelUpTips(item: AiChatItemMessage?) {
        var target = if (item?.type == "MESSAGE_TYPE_BOT_INTIMACY_LEVEL_UP_SYSTEM_TIPS") item else null
        if (target == null) {
            val message = _messages.value.asReversed().firstOrNull()
            if (message != null && message.type == "MESSAGE_TYPE_BOT_INTIMACY_LEVEL_UP_SYSTEM_TIPS") {
                target = message
            }
        }
        if (target != null) {
            val attachments = target.attachments
            if (attachments != null) {
                for (attachment in attachments) {
                    if (attachment.type == "MESSAGE_ATTACHMENT_TYPE_CLOSENESS_LEVEL_UP_SYSTEM_TIPS") {
                        val level = attachment.closenessLevelUpSystemTips?.level ?: 0
                        updateCloseness(Closeness(level, 0L, 1L))
                    }
                }
            }
        }
    }

    fun setSendMessageCount(count: Int) {
        sendCount = count
    }

    /**
     * Moves the current message to the one right after it and marks bot messages as typing. When
     * the current message is last or not in the list and isLooper is true, it tries again every
     * second on Dispatchers.IO. This continues until a later message shows up or viewModelScope is
     * cancelled.
     */
    fun findNextLastMessageItem(isLooper: Boolean) {
        val current = _currentMessage.value
        val list = _messages.value
        val index = list.indexOfFirst { it.id == current.id }
        val nextIndex = index + 1
        var reachedEnd = false
        if (nextIndex < list.size && index != -1) {
            val message = list[nextIndex]
            setCurrentMessage(message.copy(isTyping = isBotMessage(message)))
        } else {
            reachedEnd = true
        }
        // 已到末尾时每秒重试一次
        if (isLooper && reachedEnd) {
            viewModelScope.launch(Dispatchers.IO) {
                delay(1000L)
                findNextLastMessageItem(true)
            }
        }
    }

    /**
     * True only for a bot reply that is still typing. The result is also written to
     * sendingOrTyping.
     */
    fun isSendingOrTyping(isIngoreAutoFouces: Boolean = false): Boolean {
        val found = _currentMessage.value.isTyping && _currentMessage.value.type == "MESSAGE_TYPE_BOT_REPLY"
        _sendingOrTyping.value = found
        LogUtils.appDebugInfo("isSendingOrTyping found = $found")
        return found
    }

    fun setEditGuideVisible(isShow: Boolean) {
        _editGuideVisible.value = isShow
    }

    /**
     * Hiding is always applied. Showing happens only the first time and then stores false, so
     * later show calls do nothing. The offset is written in both cases and is null by default when
     * hiding.
     */
    fun showFingerGuide(show: Boolean, offset: IntOffset? = null) {
        if (!show || isFirstShowFinger()) {
            _fingerOffset.value = offset
            _fingerGuideVisible.value = show
            if (show) {
                PreferenceStore.putBoolean("ai_chat_is_first_show_finger", false)
            }
        }
    }

    fun requestDiamondAdLimit() {
        requestApi.postCommon(
            viewModelScope, "v1/ai/pay/get_apply_diamond_grant_limit_info", AiDiamondAdLimitData::class.java,
            baseUrlTag = "chatAi",
            params = mutableMapOf(),
            onSuccess = { data -> _diamondAdLimit.value = data },
            onError = { },
            onReasonInfo = { _, _, _ -> }
        )
    }

    /**
     * Opens the panel at once. Without isForce, a request is skipped when the last message equals
     * the stored anchor. Example: with [A, B] and no anchor, B becomes the anchor and the request
     * runs. A second call with the same list returns early, and once C arrives the anchor B no
     * longer matches, so a new request runs. An error clears the anchor and closes the panel.
     */
    fun generateInspiration(botId: String, isForce: Boolean = false) {
        _inspirationPanelVisible.value = true
        setNextFingerGuideVisible(false)
        setInputPanelVisible(false)
        if (!isForce) {
            val anchor = inspirationAnchorMessage
            if (anchor == null) {
                inspirationAnchorMessage = _messages.value.lastOrNull()
            } else if (anchor == _messages.value.lastOrNull()) {
                // The panel stays open and keeps the inspirations already shown.
                _inspirationLoading.value = false
                return
            }
        }
        _inspirationLoading.value = true
        requestApi.postForList(
            viewModelScope, "v1/ai/bots/generate_inspiration", AiChatInspiration::class.java,
            mutableMapOf("bot_id" to botId), "chatAi",
            pageSize = pageSize,
            onSuccess = { _, data ->
                _inspirationLoading.value = false
                _inspirations.value = data.inspirations?.map { item ->
                    item.copy(content = item.content?.replace("*", ""))
                } ?: emptyList()
                inspirationAnchorMessage = _messages.value.lastOrNull()
                data.updatedWallet?.let { wallet ->
                    _diamondBalance.value = wallet.diamondBalance ?: 0
                }
                requestPayConfig()
            },
            onError = {
                inspirationAnchorMessage = null
                _inspirationLoading.value = false
                _inspirationPanelVisible.value = false
            },
            onReasonInfo = { reason, _, _ ->
                if (reason == "ERROR_REASON_PAY_BALANCE_NOT_ENOUGH") {
                    // A low balance opens the goods list and shows a toast; other failures only
                    // run onError.
                    requestGoodsList()
                    showToast(R.string.diamond_not_remind)
                }
            }
        )
    }

    /**
     * While the first-show inspiration guide is still pending, opening is ignored. Closing always
     * works and also hides the finger guide.
     */
    fun showInspirationPanel(show: Boolean) {
        if (!isFirstShowGuide() || !show) {
            _inspirationPanelVisible.value = show
            if (!show && _fingerGuideVisible.value) {
                showFingerGuide(false)
            }
        }
    }

    fun setInspirationGuideVisible(show: Boolean) {
        _inspirationGuideVisible.value = show
    }

    /**
     * In step mode the stored value stays as it is, but a hide request still clears the
     * next-finger guide.
     */
    fun setNextButtonVisible(isShow: Boolean) {
        if (!_stepMode.value) {
            _nextButtonVisible.value = isShow
        }
        if (!isShow) {
            setNextFingerGuideVisible(false)
        }
    }

    /**
     * On error the callback gets false with the balance already held. On success the profile's
     * balance, or 0 when missing, is stored and passed on.
     */
    fun refreshUserWallet(callback: ((Boolean, Int) -> Unit)? = null) {
        profileUseCase.execute(object : DisposableObserver<UserBean>() {
            override fun onComplete() {}

            override fun onError(e: Throwable) {
                callback?.invoke(false, _diamondBalance.value)
            }

            override fun onNext(t: UserBean) {
                val diamondBalance = t.user?.wallet?.diamondBalance ?: 0
                _diamondBalance.value = diamondBalance
                callback?.invoke(true, diamondBalance)
            }
        })
    }

    fun setNextFingerGuideVisible(isShow: Boolean) {
        _nextFingerGuideVisible.value = isShow
    }

    fun setScrollToCurrent(isShow: Boolean) {
        _scrollToCurrent.value = isShow
    }

    /**
     * Needs Google Play services for the current activity; without them it shows a toast and
     * returns without calling callback. On purchase success the result is submitted to the server,
     * a warning only records a cancel event, and a failure reports false.
     */
    private fun startGooglePay(
        goodItem: GoodItemBean,
        orderId: String?,
        googleGoodId: String?,
        callback: (Boolean) -> Unit
    ) {
        val currentActivity: Activity? = ActivityManager.getInstance().currentActivity
        if (!GmsChecker.isAvailable(currentActivity)) {
            ToastHelper.showRes(R.string.google_service_is_not_available)
            return
        }
        GooglePayUtils.getInstance().start(
            currentActivity, googleGoodId, goodItem.googleOfferId, orderId,
            object : StatusListener {
                override fun onSuccess(paymentId: String?, successMsg: String?) {
                    // successMsg is passed on as the purchase token and googleGoodId as the
                    // product id.
                    submitRechargeResult(goodItem, googleGoodId, successMsg, orderId, callback)
                }

                override fun onWarning(warningCode: Int, warningMsg: String?) {
                    trackPayCancel(goodItem)
                }

                override fun onFailure(errCode: Int, message: String?) {
                    callback(false)
                }
            }
        )
        // Recorded as soon as the purchase flow is started, before any outcome is known.
        Analytics.getTracker().track("ai_pay_trigger", JSONObject().apply {
            put("character_id", _botId.value)
        })
    }

    fun setLastBotGuideVisible(isShow: Boolean) {
        _lastBotGuideVisible.value = isShow
    }

    /**
     * Fills the list from the in-memory cache for the current bot. A missing or empty entry
     * returns false and leaves the list alone.
     */
    fun loadCachedMessages(): Boolean {
        val botListData = GlobalCacheUtil.getInstance().getBotListData(_botId.value ?: "")
        if (botListData != null && botListData.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST")
            _messages.value = botListData as List<AiChatItemMessage>
            return true
        }
        return false
    }

    /**
     * Skipped whenever inspiration is unavailable. generateInspiration calls it after each
     * successful request.
     */
    fun requestPayConfig() {
        if (!isInspirationAvailable()) {
            return
        }
        requestApi.postCommon(
            viewModelScope, "v1/ai/pay/get_pay_config", AiChatInspirationCostDiamond::class.java, false, "chatAi",
            mutableMapOf(),
            { diamond -> _payConfig.value = diamond.payConfig },
            { _payConfig.value = null },
            { _, _, _ -> }
        )
    }

    fun setSettingPanelVisible(isShow: Boolean) {
        _settingPanelVisible.value = isShow
    }

    /**
     * Returns null when no config is loaded or the level is absent, but "" when the level exists
     * without a description, so callers can tell the two cases apart.
     */
    fun getLevelDescription(level: Int): String? {
        val levelInfos = _levelConfig.value?.levelInfos ?: return null
        val info = levelInfos.firstOrNull { it.level == level } ?: return null
        return info.description ?: ""
    }

    fun isFirstShowGuide(): Boolean {
        return PreferenceStore.getBoolean("ai_chat_is_first_show_guide", true)
    }

    fun setLevelGuideVisible(show: Boolean) {
        _levelGuideVisible.value = show
    }

    fun setLevelUpDialogVisible(isShow: Boolean) {
        _levelUpDialogVisible.value = isShow
    }

    /**
     * Entering step mode moves every message after the current one into hiddenMessages, and
     * leaving appends them back. Example: [A, B, C, D] with B current keeps [A, B] and hides [C,
     * D]. If D is current, nothing is hidden.
     */
    fun setStepMode(isShow: Boolean) {
        if (isShow) {
            val id = _currentMessage.value.id
            var index = _messages.value.indexOfFirst { it.id == id }
            if (index != -1) {
                index++
                if (index < _messages.value.size) {
                    _hiddenMessages.value = _messages.value.drop(index)
                    _messages.value = _messages.value.take(index)
                }
            }
        } else if (_hiddenMessages.value.isNotEmpty()) {
            _messages.value = _messages.value + _hiddenMessages.value
            _hiddenMessages.value = emptyList()
        }
        _stepMode.value = isShow
    }

    fun requestClosenessLevelConfig() {
        requestApi.postCommon(
            viewModelScope, "v1/ai/bots/get_closeness_level_config", ClosenessLevelConfig::class.java, false,
            "chatAi", mutableMapOf(),
            { config -> _levelConfig.value = config.closenessLevelConfig },
            { }
        )
    }

    fun setCanSend(show: Boolean) {
        _canSend.value = show
    }

    fun isFirstNextFingerGuide(): Boolean {
        return PreferenceStore.getBoolean("ai_last_next_last_finger_guide", true)
    }

    /**
     * When opening, the list is cut after index. When closing, the saved tail is appended back.
     * For the last item nothing is cut. The saved tail is reset on each cut and cleared once it
     * has been appended back.
     */
    fun showOptionsPanel(show: Boolean, index: Int = -1, isLastItem: Boolean = false) {
        _optionsVisible.value = show
        if (!isLastItem) {
            if (show) {
                _messages.update { list ->
                    val size = list.size
                    // Example: 5 messages with index 2 give end 3, so items 3 and 4 are saved and
                    // items 0 to 2 stay. With the default index -1, end is 0 and the whole list
                    // moves into removedItems.
                    val end = index + 1
                    removedItems = emptyList()
                    if (size > end) {
                        removedItems = list.subList(end, size)
                    }
                    list.subList(0, end)
                }
            } else {
                // The saved tail goes after whatever the list holds now. editMessage empties
                // removedItems, so closing the panel after an edit restores nothing.
                _messages.update { list -> list + removedItems }
                removedItems = emptyList()
            }
        }
    }

    fun requestMessageList(
        botId: String,
        isLoadMore: Boolean = false,
        isFirst: Boolean = false,
        callback: () -> Unit = {}
    ) {
        // An empty id returns before any state changes.
        if (botId.isEmpty()) {
            return
        }
        _botId.value = botId
        var loadedFromCache = false
        // A first open served from the cache shows success at once while the server page still
        // loads. Otherwise a refresh shows the loading state, and load-more uses NONE so the
        // full-screen loader stays hidden.
        if (isFirst && loadCachedMessages()) {
            status.value = UIStatus.SUCCESS
            loadedFromCache = true
        }
        if (!loadedFromCache) {
            if (!isLoadMore) {
                status.value = UIStatus.LOADING
            } else {
                status.value = UIStatus.NONE
            }
        }
        setLoadingMore(isLoadMore)
        // For load-more, the oldest visible message id is sent as the cursor; a refresh sends
        // none.
        requestApi.postForList(
            viewModelScope, "v1/ai/bots/list_messages", AiChatMessage::class.java,
            mutableMapOf("bot_id" to botId), "chatAi", isLoadMore, true,
            if (isLoadMore) getOldestMessageId() else null, pageSize,
            uiStatus = status,
            onSuccess = { loadMore, data ->
                val list = data.messages?.map { message ->
                    message.copy(textContent = message.textContent?.replace("*", ""))
                }?.reversed() ?: emptyList()
                if (loadMore) {
                    // The older page goes in front of the current list, and loadingMore is reset
                    // in a coroutine.
                    _messages.update { old -> list + old }
                    viewModelScope.launch {
                        setLoadingMore(false)
                    }
                } else {
                    // A refresh replaces the list. On the first load, the anchor from
                    // findLastUserReplyAnchor becomes current and the list is asked to scroll to
                    // it.
                    _messages.value = list
                    if (isFirst) {
                        val message = findLastUserReplyAnchor()
                        if (message != null) {
                            setCurrentMessage(message)
                            setScrollToCurrent(true)
                        }
                    }
                    // Input flags follow the current message set just above, closeness follows any
                    // trailing level-up tip, then the edit guide and the typing flag are checked.
                    // callback runs last, with the new list in place.
                    updateInputState()
                    updateClosenessByLevelUpTips(null)
                    checkEditGuide()
                    isSendingOrTyping()
                    callback()
                }
                if (!loadedFromCache) {
                    GlobalCacheUtil.getInstance().addBotListData(botId, _messages.value)
                }
            },
            onError = { setLoadingMore(false) },
            onCanNotLoadMore = { setLoadingMore(false) }
        )
    }

    fun setSelectedIndex(index: Int) {
        _selectedIndex.value = index
    }

    fun getLastTime(): Long {
        return lastTime
    }

    fun setInputPanelVisible(isShow: Boolean) {
        _inputPanelVisible.value = isShow
    }

    /**
     * The first element is the oldest message and is used as the load-more cursor. Returns null
     * for an empty list.
     */
    fun getOldestMessageId(): String? {
        val message = _messages.value.firstOrNull()
        if (message != null) {
            return message.id
        }
        return null
    }

    fun isFirstShowFinger(): Boolean {
        return PreferenceStore.getBoolean("ai_chat_is_first_show_finger", true)
    }

    fun setSseEndAndReplyEnd(isSseEndAndReplyEnd: Boolean) {
        _sseEndAndReplyEnd.value = isSseEndAndReplyEnd
    }

    /**
     * onConfirmEvent runs only when the user confirms in the popup.
     */
    fun showClearChatDialog(context: Activity, onConfirmEvent: () -> Unit) {
        XpopupUtil(context).showChatClearPopup(
            context.getString(R.string.confirm),
            context.getString(R.string.clear_ai_chat_tip),
            context.getString(R.string.clear_content_ai_chat)
        ) { onConfirmEvent() }
    }

    /**
     * A second call for the same message is ignored. The panel first shows the original text plus
     * two empty slots, then the server options. An error forgets the message so it can be retried,
     * and closes the panel, which restores the cut list tail.
     */
    fun regenerateMessageOptions(messageId: String, msgOptionItem: AiChatItemMessage?) {
        val message = optionMessage
        if (message != null && message == msgOptionItem) {
            return
        }
        optionMessage = msgOptionItem
        _replyOptions.value = buildReplyOptions(null)
        requestApi.postForList(
            viewModelScope, "v1/ai/bots/regenerate_message_options", AiChatReplyOptions::class.java,
            mutableMapOf("message_id" to messageId), "chatAi",
            pageSize = pageSize,
            onSuccess = { _, data ->
                _replyOptions.value = buildReplyOptions(data.options)
                data.updatedWallet?.let { wallet ->
                    _diamondBalance.value = wallet.diamondBalance ?: 0
                }
            },
            onError = {
                optionMessage = null
                showOptionsPanel(false)
            },
            onReasonInfo = { reason, _, _ ->
                if (reason == "ERROR_REASON_PAY_BALANCE_NOT_ENOUGH") {
                    requestGoodsList()
                    showToast(R.string.diamond_not_remind)
                }
            }
        )
    }

    /**
     * Ends typing on every message, syncs the current message, saves the list to the cache and
     * reruns the input, next-button and last-bot-guide checks. Last, if the latest listener still
     * holds queued messages, the next one is released.
     */
    fun stopTyping() {
        _messages.update { list ->
            list.map { message ->
                if (message.isTyping) message.copy(isTyping = false) else message
            }
        }
        // The copy keeps the current id, so updateLastItem always accepts it.
        updateLastItem(_currentMessage.value.copy(isTyping = false), false)
        GlobalCacheUtil.getInstance().addBotListData(_botId.value ?: "", _messages.value)
        isSendingOrTyping()
        updateInputState()
        checkNextButton()
        checkLastBotGuide()
        // The field is typed as the SseListener interface, and only SeeListener holds the queue.
        val listener = sseListener as? SeeListener
        if (listener != null && !listener.isCacheEmpty()) {
            listener.notifyUseCacheList()
        }
    }

    /**
     * Updates the list entry and, when ids match, the current message too, since the current
     * message is held as a separate object.
     */
    fun updateVoicePlaying(isVoicePlaying: Boolean, targetItem: AiChatItemMessage) {
        _messages.update { list ->
            list.map { message ->
                if (message.id == targetItem.id) message.copy(isVoicePlaying = isVoicePlaying) else message
            }
        }
        if (_currentMessage.value.id == targetItem.id) {
            _currentMessage.value = _currentMessage.value.copy(isVoicePlaying = isVoicePlaying)
        }
    }

    /**
     * Works only while the first-time flag is set. Each call restarts the five-second timer, so
     * only the last call in a burst can show the guide.
     */
    fun startNextFingerGuide() {
        if (!isFirstNextFingerGuide()) {
            return
        }
        fingerGuidePending = true
        uiHandler.removeCallbacks(fingerRunnable)
        uiHandler.postDelayed(fingerRunnable, 5000L)
    }

    /**
     * Ignores messages whose id is neither the current message's id nor the placeholder id. The
     * passed object's isTyping is overwritten in place, taking the current message's value when
     * isTyping is null, before the object becomes current.
     */
    fun updateLastItem(lastItem: AiChatItemMessage, isTyping: Boolean? = null) {
        if (lastItem.id != _currentMessage.value.id && lastItem.id != AppConstant.AIChat.DEFAULT_MESSAGE_ID) {
            return
        }
        // Several SeeListener callers also put this same instance into messages, so the list entry
        // sees the change too.
        lastItem.isTyping = isTyping ?: _currentMessage.value.isTyping
        LogUtils.appDebugInfo("ChatMessageCompose", "updateLastitem type:" + lastItem.isTyping)
        setCurrentMessage(lastItem)
    }

    fun closeSse() {
        sseClient?.stop()
    }

    /**
     * Each point-increase attachment sets level and progress. A missing next-level need defaults
     * to 1, and the last matching attachment wins.
     */
    fun updateClosenessByPointIncrease(item: AiChatItemMessage) {
        val attachments = item.attachments
        if (attachments != null) {
            for (attachment in attachments) {
                if (attachment.type == "MESSAGE_ATTACHMENT_TYPE_CLOSENESS_POINT_INCREASE") {
                    val currentPoint = attachment.closenessPointIncrease?.currentPoint ?: 0
                    val nextLevelNeedPoint = attachment.closenessPointIncrease?.nextLevelNeedPoint ?: 1
                    val currentLevel = attachment.closenessPointIncrease?.currentLevel ?: 0
                    updateCloseness(Closeness(currentLevel, currentPoint.toLong(), nextLevelNeedPoint.toLong()))
                }
            }
        }
    }

    /**
     * Same lookup and the same null-versus-empty rules as getLevelDescription.
     */
    fun getLevelCoverImageUrl(level: Int): String? {
        val levelInfos = _levelConfig.value?.levelInfos ?: return null
        val info = levelInfos.firstOrNull { it.level == level } ?: return null
        return info.coverImageUrl ?: ""
    }

    /**
     * Nothing is sent when the balance is exactly 0; the goods list opens instead. Otherwise a
     * temporary user message with a millisecond-timestamp id is appended and made current, and a
     * new SseClient with a fresh SeeListener starts. The listener swaps the temporary ids for
     * server ones as events arrive.
     */
    fun sendMessage(
        botId: String,
        content: String,
        nodeContent: String?,
        isNode: Boolean = false,
        isFromInspiration: Boolean = false,
        isSendMsg: Boolean = false,
        index: Int = -1
    ) {
        var sendContent: String? = content
        if (_diamondBalance.value == 0) {
            requestGoodsList()
            return
        }
        setSendMessageCount(getSendMessageCount() + 1)
        val id = System.currentTimeMillis().toString()
        // The index given by the caller decides this message's smile icon. SeeListener later
        // copies it to the server id.
        if (index != -1) {
            putMessageIndex(id, index)
        }
        val message = addUserMessage(content, id, isSendMsg, isFromInspiration)
        // Example: an option tap sends option_input_message {next_node_id_in_option: nodeContent,
        // content: content}, while typed text sends custom_input_message {text_content: content,
        // is_from_inspiration: flag}.
        val bodyKey = if (isNode) "option_input_message" else "custom_input_message"
        val contentKey = if (isNode) "next_node_id_in_option" else "text_content"
        if (isNode) {
            sendContent = nodeContent
        }
        val body: Map<String, Any?> = if (isNode) {
            mapOf(contentKey to sendContent, "content" to content)
        } else {
            mapOf(contentKey to sendContent, "is_from_inspiration" to isFromInspiration)
        }
        // Debug builds take the base address from AppUtils.getAiEnv(); other builds use a fixed
        // host. The same path is appended to either.
        val url = (if (AppUtils.isDebug()) AppUtils.getAiEnv() else "https://chat-api.example") +
            "/v1/ai/bots/send_message"
        // Creating the listener already appends the placeholder bot reply after the user message.
        val listener = SeeListener(this, message)
        sseListener = listener
        sseClient = SseClient(
            url, mapOf("bot_id" to botId, bodyKey to body),
            responseClass = AiSseResultData::class.java,
            listener = listener
        )
        // The current message is the user message just added, so this sets sendingOrTyping to
        // false.
        isSendingOrTyping(true)
        setSseEndAndReplyEnd(false)
        isSendFinished = false
        sseClient?.start()
    }

    /**
     * Replaces the entry with the same id in place, keeping its position, or appends when no entry
     * matches.
     */
    fun addOrUpdateMessage(newItem: AiChatItemMessage) {
        _messages.update { list ->
            val index = list.indexOfFirst { it.id == newItem.id }
            if (index >= 0) {
                list.toMutableList().apply { set(index, newItem) }
            } else {
                list + newItem
            }
        }
    }

    /**
     * The message type takes priority over attachments, and only the first attachment is examined.
     */
    fun getChatMsgType(msg: AiChatItemMessage): ChatMsgType {
        val type = msg.type
        if (type == "MESSAGE_TYPE_BOT_INTIMACY_LEVEL_UP_SYSTEM_TIPS") {
            return ChatMsgType.LEVEL
        }
        if (type == "MESSAGE_TYPE_BOT_BACKGROUND_STORY_DESCRIPTION") {
            return ChatMsgType.STORY
        }
        val attachments = msg.attachments
        if (attachments != null && attachments.isNotEmpty()) {
            val attachmentType = msg.attachments?.get(0)?.type ?: ""
            if (attachmentType == "MESSAGE_ATTACHMENT_TYPE_IMAGE") {
                return ChatMsgType.PICTURE
            }
            if (attachmentType == "MESSAGE_ATTACHMENT_TYPE_VIDEO") {
                return ChatMsgType.VIDEO
            }
            return ChatMsgType.NONE
        }
        return ChatMsgType.NONE
    }

    /**
     * On success the withdrawn message and everything after it are dropped. Example: withdrawing C
     * from [A, B, C, D] leaves [A, B] and selects index 1, while an unknown id leaves the list
     * unchanged. A failure only shows a toast.
     */
    fun withdrawUserMessage(messageId: String, botId: String, onError: () -> Unit = {}) {
        requestApi.postCommon(
            viewModelScope, "v1/ai/bots/withdraw_user_message", EmptyBean::class.java,
            baseUrlTag = "chatAi",
            params = mutableMapOf("message_id" to messageId),
            onSuccess = { _ ->
                _messages.update { list ->
                    val index = list.indexOfFirst { it.id == messageId }
                    if (index != -1) {
                        // This runs inside the update lambda, which MutableStateFlow.update may
                        // run more than once.
                        setSelectedIndex(index - 1)
                        list.subList(0, index)
                    } else {
                        list
                    }
                }
                updateInputState()
                GlobalCacheUtil.getInstance().addBotListData(botId, _messages.value)
            },
            onError = { showToast(R.string.recall_failed) }
        )
    }

    fun setAutoFocus(autoFocus: Boolean) {
        _autoFocus.value = autoFocus
    }

    fun putMessageIndex(id: String, index: Int) {
        messageIdToSeq[id] = index
    }

    fun setBotId(botId: String?) {
        _botId.value = botId
    }

    fun addUserMessage(
        userContent: String?,
        id: String,
        isSendMsg: Boolean,
        isFromInspiration: Boolean
    ): AiChatItemMessage {
        val last = _messages.value.lastOrNull()
        // A message the user typed (isSendMsg) is never in stage mode. Others inherit stage mode
        // from the last message, or get true for an empty list.
        val inStageMode = if (isSendMsg) false else last?.inStageMode ?: true
        val message = AiChatItemMessage(
            id, userContent, "MESSAGE_TYPE_USER_REPLY", null, "BOT_MESSAGE_STATUS_DONE",
            inStageMode = inStageMode,
            isFromInspiration = isFromInspiration
        )
        _messages.value = _messages.value + message
        setCurrentMessage(message)
        return message
    }

    /**
     * Returns the point of the last point-increase attachment, or 0 when there is none.
     */
    fun getClosenessPoint(item: AiChatItemMessage): Int {
        val attachments = item.attachments
        if (attachments != null) {
            var point = 0
            for (attachment in attachments) {
                if (attachment?.type == "MESSAGE_ATTACHMENT_TYPE_CLOSENESS_POINT_INCREASE") {
                    point = attachment.closenessPointIncrease?.point ?: 0
                }
            }
            return point
        }
        return 0
    }

    fun setFreeTextEnabled(enable: Boolean) {
        _freeTextEnabled.value = enable
    }

    fun cancelNextFingerGuide() {
        fingerGuidePending = false
        uiHandler.removeCallbacks(fingerRunnable)
    }

    fun getSendMessageCount(): Int {
        return sendCount
    }

    /**
     * The first time inspiration becomes enabled and available, the inspiration guide is shown
     * instead of the panel, the finger guide is hidden and the first-show flag is stored as false.
     */
    fun setInspirationEnabled(enable: Boolean) {
        _inspirationEnabled.value = enable
        if (_inspirationEnabled.value && isInspirationAvailable() && isFirstShowGuide()) {
            setInspirationGuideVisible(true)
            showInspirationPanel(false)
            _fingerGuideVisible.value = false
            PreferenceStore.putBoolean("ai_chat_is_first_show_guide", false)
        }
    }

    /**
     * Shown once, and only when free text is allowed, the level guide is not on screen, the
     * last-bot guide has already been shown, and the last reply of the latest stream ended stage
     * mode.
     */
    fun checkEditGuide() {
        val lastBotGuideShown = isLastBotGuideShown()
        if (_freeTextEnabled.value && !_levelGuideVisible.value && lastBotGuideShown) {
            val message = lastReplyMessage
            if (message != null && message.endStageMode &&
                PreferenceStore.getBoolean("ai_edit_guide_is_first_show", true)
            ) {
                setEditGuideVisible(true)
                PreferenceStore.putBoolean("ai_edit_guide_is_first_show", false)
            }
        }
    }

    fun setLastTime(time: Long) {
        lastTime = time
    }

    /**
     * Example: with [A, B, C] and B current and not typing, the button shows and the finger-guide
     * timer starts. With C current, or with the current message still typing, it is hidden.
     */
    fun checkNextButton() {
        if (_currentMessage.value.isTyping) {
            setNextButtonVisible(false)
            return
        }
        val index = _messages.value.indexOfFirst { it.id == _currentMessage.value.id }
        if (index != -1 && index + 1 < _messages.value.size) {
            setNextButtonVisible(true)
            startNextFingerGuide()
            return
        }
        setNextButtonVisible(false)
    }

    /**
     * callback runs only on success; failures call nothing.
     */
    fun requestBotDetail(botId: String, callback: (Bot?) -> Unit) {
        requestApi.postCommon(
            viewModelScope, "v2/ai/bots/get_bot", BotDetailInfo::class.java,
            baseUrlTag = "chatAi",
            params = mutableMapOf("bot_id" to botId),
            onSuccess = { info -> callback(info.bot) },
            onError = { },
            onReasonInfo = { _, _, _ -> }
        )
    }

    fun setInputRect(rect: Rect?) {
        _inputRect.value = rect
    }

    public override fun onCleared() {
        super.onCleared()
        // Drops the pending finger-guide callback so it cannot fire after the model is gone.
        uiHandler.removeCallbacksAndMessages(null)
        profileUseCase.clear()
    }

    /**
     * Skipped while the current message is a user reply, so all input flags keep their previous
     * values.
     */
    fun updateInputState() {
        if (_currentMessage.value.type != "MESSAGE_TYPE_USER_REPLY") {
            val value = _currentMessage.value
            userInputTypes = value.userNextInputTypes
            val freeText = value.userNextInputTypes?.contains("USER_NEXT_INPUT_TYPE_FREE_TEXT") ?: false
            setFreeTextEnabled(freeText)
            setInspirationEnabled(value.userNextInputTypes?.contains("USER_NEXT_INPUT_TYPE_FREE_INSPIRATION") ?: false)
            // The placeholder is taken whenever one is present, with or without free text. When it
            // is missing, the placeholder is cleared.
            if (freeText && !TextUtils.isEmpty(value.userInputPlaceholder)) {
                setInputPlaceholder(value.userInputPlaceholder ?: "")
            } else if (!TextUtils.isEmpty(value.userInputPlaceholder)) {
                setInputPlaceholder(value.userInputPlaceholder ?: "")
            } else {
                setInputPlaceholder("")
            }
            // The input box is only switched on here, never off.
            val hasInputBox = value.userNextInputTypes?.contains("USER_NEXT_INPUT_TYPE_INPUT_BOX") == true
            val typing = _currentMessage.value.isTyping
            if (hasInputBox && !typing) {
                setInputBoxVisible(true)
            }
        }
    }

    fun getSseClient(): SseClient? {
        return sseClient
    }

    fun setInputContent(content: String) {
        _inputContent.value = content
    }

    /**
     * Looks at the newest level-up tip, and storing its id makes each tip trigger only once. The
     * very first tip shows the guide; later ones show the level-up dialog.
     */
    fun checkLevelUpGuide() {
        val message = _messages.value.asReversed()
            .firstOrNull { it.type == "MESSAGE_TYPE_BOT_INTIMACY_LEVEL_UP_SYSTEM_TIPS" }
        if (message != null && PreferenceStore.getString("ai_cache_level_msg_id", "") != message.id) {
            PreferenceStore.putString("ai_cache_level_msg_id", message.id)
            if (PreferenceStore.getBoolean("ai_level_guide_is_first_show", true)) {
                setLevelGuideVisible(true)
                PreferenceStore.putBoolean("ai_level_guide_is_first_show", false)
                return
            }
            setLevelUpDialogVisible(true)
        }
    }

    /**
     * Ids with no stored sequence return smileStart.
     */
    fun getMessageIndex(id: String): Int {
        return messageIdToSeq[id] ?: smileStart
    }

    fun setInputPlaceholder(placeHolder: String) {
        _inputPlaceholder.value = placeHolder
    }

    /**
     * An item that indexOf cannot find by equals, or the first item, gives false.
     */
    fun isContinuousBotReply(itemMsg: AiChatItemMessage): Boolean {
        val indexOf = _messages.value.indexOf(itemMsg)
        if (indexOf < 1) {
            return false
        }
        val message = _messages.value[indexOf - 1]
        return message.type == itemMsg.type && message.type == "MESSAGE_TYPE_BOT_REPLY"
    }

    /**
     * Example: a stored sequence of 4 gives 4 % 3 = 1, the second icon. Without a stored sequence,
     * the hash is masked to clear its sign bit so the remainder is never negative, and the same id
     * always picks the same icon.
     */
    fun getSmileIcon(id: String): Int {
        val index = messageIdToSeq[id] ?: -1
        if (index != -1) {
            return smileIcons[index % smileIcons.size]
        }
        return smileIcons[(id.hashCode() and 0x7fffffff) % smileIcons.size]
    }

    fun setLoadingMore(loadMore: Boolean) {
        _loadingMore.value = loadMore
    }

    /**
     * Once per user and bot, the guide appears when the current message is a bot reply that ended
     * stage mode and has finished typing.
     */
    fun checkLastBotGuide() {
        val isStageEndReply = _currentMessage.value.type == "MESSAGE_TYPE_BOT_REPLY" &&
            _currentMessage.value.endStageMode
        val typing = _currentMessage.value.isTyping
        if (isStageEndReply && !typing) {
            val key = "ai_last_bot_guide_is_first_show_" + LocalDataSource.getInstance().userId + "_" + _botId.value
            if (PreferenceStore.getBoolean(key, true)) {
                PreferenceStore.putBoolean(key, false)
                _lastBotGuideMessage.value = _currentMessage.value
                setLastBotGuideVisible(true)
            }
        }
    }

    /**
     * Takes closeness from this bot's entry in the homepage recommendations. When the bot is
     * missing, the default of level 0 with point 0 of 1 is used.
     */
    fun requestRecommendBots(botId: String?) {
        requestApi.postCommon(
            viewModelScope, "v2/ai/bots/recommend", BotInfo::class.java, false, "chatAi",
            mutableMapOf("scene" to "RECOMMEND_SCENE_HOMEPAGE"),
            { info ->
                val bot = info.bots?.firstOrNull { it.id == botId }
                val closeness = bot?.latestConversation?.closeness ?: Closeness(0, 0L, 1L)
                updateCloseness(closeness)
            },
            { },
            { _, _, _ -> }
        )
    }

    fun setGoodsPanelVisible(isShow: Boolean) {
        _goodsPanelVisible.value = isShow
    }

    /**
     * The cleared chat is dropped from the cache. An empty clear result falls back to a full
     * first-page reload, which then caches what the server holds.
     */
    fun clearMemory(botId: String) {
        // The pending next-finger guide is cancelled before the request goes out.
        cancelNextFingerGuide()
        requestApi.postCommon(
            viewModelScope, "v1/ai/bots/clear_memory", AiChatMessage::class.java,
            baseUrlTag = "chatAi",
            params = mutableMapOf("bot_id" to botId),
            onSuccess = { data ->
                GlobalCacheUtil.getInstance().removeBotListData(botId)
                val messages = data.messages
                if (messages != null && messages.isNotEmpty()) {
                    // Reversed like a list page. The anchor becomes current, and the input flags
                    // follow it.
                    _messages.value = data.messages?.reversed() ?: emptyList()
                    val message = findLastUserReplyAnchor()
                    if (message != null) {
                        setCurrentMessage(message)
                    }
                    updateInputState()
                } else {
                    requestMessageList(botId, false, true)
                }
                isSendingOrTyping()
                requestRecommendBots(botId)
                setNextFingerGuideVisible(false)
            },
            onError = { }
        )
        // The panel closes right away, without waiting for the response.
        showInspirationPanel(false)
    }

    fun setMenuVisible(isShow: Boolean) {
        _menuVisible.value = isShow
    }

    /**
     * Both conditions must hold: the stream of the previous send has ended, and no bot reply is
     * still typing.
     */
    fun canSendMessage(): Boolean {
        return isSendFinished && !isSendingOrTyping(true)
    }

    fun setInputBoxVisible(isShow: Boolean) {
        _inputBoxVisible.value = isShow
    }

    /**
     * Equivalent to "not in stage mode, or stage ended". Example: in stage mode without an end
     * gives false; in stage mode with an end, or out of stage mode, gives true.
     */
    fun isStageEnd(): Boolean {
        return !_currentMessage.value.inStageMode ||
            _currentMessage.value.inStageMode && _currentMessage.value.endStageMode
    }

    fun setClearDialogVisible(isShow: Boolean) {
        _clearDialogVisible.value = isShow
    }

    /**
     * Asterisks are removed from the first slot and from every option. With no option message, the
     * first slot holds an empty string.
     */
    fun buildReplyOptions(newList: List<AiChatReplayOptionItem>?): List<AiChatReplayOptionItem?> {
        val text = optionMessage?.textContent?.replace("*", "") ?: ""
        val item = AiChatReplayOptionItem(text)
        val list = ArrayList<AiChatReplayOptionItem?>()
        list.add(item)
        if (newList != null) {
            list.addAll(newList.map { option -> option.copy(text = option.text?.replace("*", "")) })
            return list
        }
        // 选项未返回时用空位占位
        list.add(null)
        list.add(null)
        return list
    }

    /**
     * Reads the same per-user, per-bot key that checkLastBotGuide sets to false, so this turns
     * true once that guide has been shown.
     */
    fun isLastBotGuideShown(): Boolean {
        return !PreferenceStore.getBoolean(
            "ai_last_bot_guide_is_first_show_" + LocalDataSource.getInstance().userId + "_" + _botId.value,
            true
        )
    }

    /**
     * callback gets the returned ad id, on success only.
     */
    fun applyDiamondGrantWithAd(callback: (AdId) -> Unit) {
        requestApi.postCommon(
            viewModelScope, "v1/ai/pay/apply_diamon_grant_with_ad", AdId::class.java,
            baseUrlTag = "chatAi",
            params = mutableMapOf("bot_id" to (_botId.value ?: "")),
            onSuccess = { id -> callback(id) },
            onError = { },
            onReasonInfo = { _, _, _ -> }
        )
    }

    fun setRechargeDialogVisible(isShow: Boolean) {
        _rechargeDialogVisible.value = isShow
    }

    /**
     * Creates a server order for the package, then starts the Google purchase with its order
     * number. The result submission reports back through callback, and an order failure reports
     * false.
     */
    fun createRechargeOrder(goodItem: GoodItemBean, callback: (Boolean) -> Unit) {
        createRechargeOrderCase.setSkuId(goodItem.id)
        createRechargeOrderCase.setFromScene("PAY_ORDER_FROM_SCENE_AI_BOT_CHAT")
        createRechargeOrderCase.setExtraInfoBotId(_botId.value)
        createRechargeOrderCase.execute(object : DisposableObserver<GoodItemBean>() {
            override fun onNext(t: GoodItemBean) {
                startGooglePay(goodItem, t.orderNo, goodItem.iapProductId, callback)
            }

            override fun onError(e: Throwable) {
                callback(false)
            }

            override fun onComplete() {}
        })
    }

    fun setGoodsDialogVisible(isShow: Boolean) {
        _goodsDialogVisible.value = isShow
    }

    /**
     * Edits the message stored in optionMessage. On success the list ends at the edited message:
     * editing B in [A, B, C] gives [A, B'] with B' current. removedItems is emptied even when the
     * id is not found.
     */
    fun editMessage(botId: String?, content: String?) {
        val id = optionMessage?.id ?: ""
        requestApi.postCommon(
            viewModelScope, "v1/ai/bots/edit_message", EmptyBean::class.java, false, "chatAi",
            mutableMapOf("message_id" to id, "new_message" to mutableMapOf("text_content" to content)),
            { _ ->
                removedItems = emptyList()
                _messages.update { list ->
                    val index = list.indexOfFirst { it.id == id }
                    if (index != -1 && optionMessage != null) {
                        // Hidden step-mode messages are dropped along with the cut tail.
                        _hiddenMessages.value = emptyList()
                        val edited = optionMessage!!.copy(textContent = content)
                        setCurrentMessage(edited)
                        buildList {
                            addAll(list.subList(0, index))
                            add(edited)
                        }
                    } else {
                        list
                    }
                }
                updateInputState()
                GlobalCacheUtil.getInstance().addBotListData(botId ?: "", _messages.value)
            },
            { }
        )
    }

    /**
     * Greetings count as bot messages here, but isSendingOrTyping and checkLastBotGuide only look
     * at replies.
     */
    fun isBotMessage(item: AiChatItemMessage?): Boolean {
        return item?.type == "MESSAGE_TYPE_BOT_REPLY" || item?.type == "MESSAGE_TYPE_BOT_GREETING"
    }

    fun setBottomBarVisible(isShow: Boolean) {
        _bottomBarVisible.value = isShow
    }

    /**
     * Each change reruns auto inspiration (which also refreshes the input flags), then the next
     * button, then the last-bot guide.
     */
    fun setCurrentMessage(item: AiChatItemMessage) {
        _currentMessage.value = item
        isNeedAutoShowInspiration(item, _botId.value ?: "")
        checkNextButton()
        checkLastBotGuide()
    }

    // 没有用户回复时取第一条，否则取最后一条
    private fun findLastUserReplyAnchor(): AiChatItemMessage? {
        // Example: [G, U, B] has a user reply, so B is returned, while [G, B] has none, so G is
        // returned. The user reply itself is the result only when it is last.
        val lastUserReply = _messages.value.lastOrNull { it.type == "MESSAGE_TYPE_USER_REPLY" }
        if (lastUserReply == null) {
            return _messages.value.firstOrNull()
        }
        return _messages.value.lastOrNull()
    }

    /**
     * No toast is shown when there is no current activity.
     */
    private fun showToast(resId: Int) {
        val currentActivity: Context? = ActivityManager.getInstance().currentActivity
        if (currentActivity != null) {
            ToastHelper.showText(currentActivity.getString(resId))
        }
    }

    /**
     * Sends the product id, purchase token and order id. callback reports whether the server
     * accepted them.
     */
    private fun submitRechargeResult(
        goodItem: GoodItemBean,
        productId: String?,
        purchaseToken: String?,
        orderId: String?,
        callback: (Boolean) -> Unit
    ) {
        submitRechargeResultCase.setDada(productId, purchaseToken, orderId)
        submitRechargeResultCase.execute(object : DisposableObserver<GoodItemBean>() {
            override fun onNext(t: GoodItemBean) {
                callback(true)
            }

            override fun onError(e: Throwable) {
                callback(false)
            }

            override fun onComplete() {}
        })
    }

    /**
     * goods_price is sent as a string built from price divided by 100.
     */
    private fun trackPayCancel(order: GoodItemBean, payChannel: String = "google_play") {
        Analytics.getTracker().track("ai_order_pay_cancel", JSONObject().apply {
            put("character_id", _botId.value)
            put("goods_id", order.id)
            put("pay_channel", payChannel)
            put("goods_price", "" + order.price / 100)
        })
    }

    /**
     * For each package whose pricing phase has an origin, a copy is made by a JSON round trip and
     * given the localized price and the origin. Other packages stay as they are.
     */
    private fun querySkuDetails(productIds: List<String?>) {
        GooglePayUtils.getInstance().querySkuDetails(false, productIds) { _, _, pricingPhases ->
            _diamondGoods.update { goods ->
                goods.map { item ->
                    var bean = item
                    val iapProductId = bean.iapProductId
                    if (pricingPhases != null && pricingPhases.containsKey(iapProductId)) {
                        val phase = pricingPhases[iapProductId] as? PayPricingPhase
                        if (phase != null) {
                            val origin = phase.origin
                            if (origin != null) {
                                // 复制一份再写入本地化价格
                                val json = bean.toJson()
                                bean = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
                                    .fromJson(json, object : TypeToken<GoodItemBean>() {}.type)
                                bean.syncPrices = origin.formattedPrice
                                bean.originItem = origin
                            }
                        }
                    }
                    bean
                }
            }
        }
    }

    /**
     * 发送消息的 SSE 回调：先插入占位回复，首条回复到达后其余消息进入缓存逐条展示。
     */
    class SeeListener(
        val vm: AiChatViewModel,
        val userTmpMsg: AiChatItemMessage
    ) : SseListener<AiSseResultData> {

        /**
         * Becomes true when the first bot reply replaces the placeholder and stays true. From then
         * on, new messages go into cacheMessages instead of the visible list.
         */
        var isCaching: Boolean = false
        var hasBotReply: Boolean = false
        /**
         * Starts as the placeholder, with the shared placeholder id and the last known input
         * types. It is replaced by the first bot reply.
         */
        var botTmpMsg: AiChatItemMessage = AiChatItemMessage(
            AppConstant.AIChat.DEFAULT_MESSAGE_ID, "", "MESSAGE_TYPE_BOT_REPLY", null, "BOT_MESSAGE_STATUS_DONE", false,
            userNextInputTypes = vm.userInputTypes
        )
        /**
         * Insertion-ordered queue of messages waiting to be shown. notifyNextCacheItem takes the
         * first key, and putting an existing key again keeps its position.
         */
        val cacheMessages = LinkedHashMap<String, AiChatItemMessage>()

        init {
            // sendMessage creates the listener after addUserMessage, so the placeholder lands
            // right after the temporary user message.
            vm.addOrUpdateMessage(botTmpMsg)
        }

        /**
         * Each event name is handled by its own block. Created and generating events add, replace
         * or queue messages, text events append, and the generated event writes final content.
         */
        override fun onMessage(data: AiSseResultData, eventName: String?) {
            if (eventName == "MESSAGE_REPLY_SSE_ELEMENT_EVENT_NAME_USER_SENT_MESSAGE_CREATED" ||
                eventName == "MESSAGE_REPLY_SSE_ELEMENT_EVENT_NAME_BOT_MESSAGE_GENERATING"
            ) {
                data.createdMessage?.let { createdMessage ->
                    val id = createdMessage.id
                    if (createdMessage.type == "MESSAGE_TYPE_BOT_REPLY") {
                        // The first bot reply takes over the placeholder's slot, with asterisks
                        // stripped and typing off.
                        if (botTmpMsg.id == AppConstant.AIChat.DEFAULT_MESSAGE_ID) {
                            hasBotReply = true
                            isCaching = true
                            botTmpMsg = createdMessage.copy(
                                id = createdMessage.id,
                                textContent = createdMessage.textContent?.replace("*", ""),
                                type = createdMessage.type,
                                attachments = createdMessage.attachments,
                                status = createdMessage.status,
                                isTyping = false,
                                canEdit = createdMessage.canEdit,
                                canRecall = createdMessage.canRecall,
                                needAutoShowOptions = createdMessage.needAutoShowOptions,
                                userNextInputTypes = createdMessage.userNextInputTypes,
                                inStageMode = createdMessage.inStageMode,
                                endStageMode = createdMessage.endStageMode
                            )
                            vm._messages.update { list ->
                                list.map { item ->
                                    if (item.id == botTmpMsg.id || item.id == AppConstant.AIChat.DEFAULT_MESSAGE_ID) {
                                        // updateLastItem ignores messages whose id is neither the
                                        // current message's id nor the placeholder id, so this
                                        // changes the current message only when it already has the
                                        // reply's id.
                                        vm.updateLastItem(botTmpMsg)
                                        botTmpMsg
                                    } else {
                                        item
                                    }
                                }
                            }
                            vm._replyDone.value = false
                        } else {
                            // For later bot replies, findMessage searches only the visible list. A
                            // repeat event for a message still in cacheMessages therefore builds a
                            // fresh copy from the event and overwrites the cached entry, while a
                            // visible message gets the new text appended.
                            val existing = findMessage(id)
                            var addDirectly = false
                            val message: AiChatItemMessage
                            if (existing == null) {
                                message = createdMessage.copy(isTyping = false)
                                cacheMessage(id ?: "", message)
                                if (!isCaching) {
                                    addDirectly = true
                                }
                            } else {
                                // The appended text starts from the existing message. For an
                                // existing "Hi" and incoming "!", the result is "Hi!".
                                message = existing.copy(
                                    textContent = existing.textContent +
                                        createdMessage.textContent?.replace("*", ""),
                                    isTyping = false,
                                    canEdit = createdMessage.canEdit,
                                    canRecall = createdMessage.canRecall,
                                    needAutoShowOptions = createdMessage.needAutoShowOptions,
                                    userNextInputTypes = createdMessage.userNextInputTypes,
                                    inStageMode = createdMessage.inStageMode,
                                    endStageMode = createdMessage.endStageMode
                                )
                            }
                            if (addDirectly) {
                                vm.addOrUpdateMessage(message)
                            } else {
                                // Replaces the visible entry by id. When the message is only
                                // cached, no entry matches and the list is unchanged.
                                vm._messages.update { list ->
                                    list.map { item -> if (item.id == message.id) message else item }
                                }
                            }
                            vm.updateLastItem(message)
                        }
                    } else if (createdMessage.type == "MESSAGE_TYPE_USER_REPLY") {
                        // There are three cases. The temporary user message may still be visible
                        // and is swapped for the server copy. The server copy may already be there
                        // and only loses its asterisks. If neither is found, the message is queued
                        // while caching, or else inserted before the last element.
                        val tmpUserMessage = findMessage(userTmpMsg.id)
                        val existing = findMessage(createdMessage.id)
                        vm._messages.update { list ->
                            if (tmpUserMessage != null) {
                                list.map { item ->
                                    if (item.id == userTmpMsg.id) {
                                        val replaced = createdMessage.copy(
                                            id = createdMessage.id,
                                            textContent = createdMessage.textContent?.replace("*", "")
                                        )
                                        // The smile sequence follows the message to its server id.
                                        // An unmapped temporary id hands over smileStart.
                                        vm.putMessageIndex(createdMessage.id ?: "", vm.getMessageIndex(userTmpMsg.id ?: ""))
                                        vm.setCurrentMessage(replaced)
                                        // Starts the one-second retry, which moves the current
                                        // message past the confirmed user message once a later
                                        // message is visible.
                                        vm.findNextLastMessageItem(true)
                                        replaced
                                    } else {
                                        item
                                    }
                                }
                            } else if (existing != null) {
                                list.map { item ->
                                    if (item.id == existing.id) {
                                        val replaced = existing.copy(
                                            id = existing.id,
                                            textContent = existing.textContent?.replace("*", "")
                                        )
                                        vm.updateLastItem(replaced)
                                        replaced
                                    } else {
                                        item
                                    }
                                }
                            } else {
                                if (isCaching) {
                                    vm.updateLastItem(createdMessage)
                                    cacheMessage(createdMessage.id ?: "", createdMessage)
                                    return@update list
                                }
                                val newList = list.toMutableList()
                                vm.updateLastItem(createdMessage)
                                // Example: with [X, P] the new message goes between them, giving
                                // [X, M, P].
                                newList.add(list.size - 1, createdMessage)
                                newList
                            }
                        }
                        // In every case above, point increases on the user reply update
                        // closenessState.
                        vm.updateClosenessByPointIncrease(createdMessage)
                    } else if (createdMessage.type == "MESSAGE_TYPE_BOT_BACKGROUND_STORY_DESCRIPTION") {
                        // Added only once per id: queued while caching, otherwise inserted before
                        // the last element.
                        if (findMessage(createdMessage.id) == null) {
                            if (isCaching) {
                                vm.updateLastItem(createdMessage)
                                cacheMessage(createdMessage.id ?: "", createdMessage)
                            } else {
                                vm._messages.update { list ->
                                    val newList = list.toMutableList()
                                    vm.updateLastItem(createdMessage)
                                    newList.add(list.size - 1, createdMessage)
                                    newList
                                }
                            }
                        }
                    } else if (createdMessage.type == "MESSAGE_TYPE_BOT_INTIMACY_LEVEL_UP_SYSTEM_TIPS") {
                        if (findMessage(createdMessage.id) == null) {
                            if (isCaching) {
                                vm.updateLastItem(createdMessage)
                                cacheMessage(createdMessage.id ?: "", createdMessage)
                            } else {
                                vm.updateLastItem(createdMessage)
                                vm.addOrUpdateMessage(createdMessage)
                            }
                        }
                        // Closeness follows the tip even when the message was already present.
                        vm.updateClosenessByLevelUpTips(createdMessage)
                    } else if (createdMessage.type == "MESSAGE_TYPE_BOT_GREETING" &&
                        findMessage(createdMessage.id) == null
                    ) {
                        if (isCaching) {
                            vm.updateLastItem(createdMessage)
                            cacheMessage(createdMessage.id ?: "", createdMessage)
                        } else {
                            vm.updateLastItem(createdMessage)
                            vm.addOrUpdateMessage(createdMessage)
                        }
                    }
                }
                // Input flags are recomputed after every created or generating event, even when no
                // message changed.
                vm.updateInputState()
            }
            // A text chunk goes to the visible message and, if one exists, to its cached copy,
            // whose text is changed in place.
            if (eventName == "MESSAGE_REPLY_SSE_ELEMENT_EVENT_NAME_TEXT") {
                data.textAppendData?.let { textAppendData ->
                    val message = findMessage(textAppendData.messageId)
                    val cached = getCachedMessage(textAppendData.messageId ?: "")
                    if (message != null) {
                        vm._messages.update { list ->
                            list.map { item ->
                                if (item.id == textAppendData.messageId) {
                                    val appended = item.copy(
                                        textContent = item.textContent +
                                            textAppendData.content?.replace("*", "")
                                    )
                                    // The current message gets a typing copy, under the same id
                                    // rule as updateLastItem.
                                    vm.updateLastItem(appended.copy(isTyping = true))
                                    appended
                                } else {
                                    item
                                }
                            }
                        }
                    }
                    if (cached != null) {
                        cached.textContent = cached.textContent + textAppendData.content?.replace("*", "")
                    }
                    vm._replyDone.value = !vm._replyDone.value
                }
            }
            if ("MESSAGE_REPLY_SSE_ELEMENT_EVENT_NAME_WALLET_UPDATED" == eventName) {
                data.updatedWallet?.let { wallet ->
                    vm._diamondBalance.value = wallet.diamondBalance ?: 0
                }
            }
            // The generated event carries final versions. An existing bot reply gets its text
            // replaced rather than appended, along with its flags.
            if ("MESSAGE_REPLY_SSE_ELEMENT_EVENT_NAME_BOT_MESSAGE_GENERATED" == eventName) {
                data.createdMessage?.let { createdMessage ->
                    val id = createdMessage.id
                    if (createdMessage.type == "MESSAGE_TYPE_BOT_REPLY") {
                        val message = findMessage(id)
                        if (message == null) {
                            // The placeholder is taken over here when no generating event for a
                            // bot reply came first.
                            if (botTmpMsg.id == AppConstant.AIChat.DEFAULT_MESSAGE_ID) {
                                isCaching = true
                                botTmpMsg = createdMessage.copy(
                                    id = createdMessage.id,
                                    textContent = createdMessage.textContent?.replace("*", ""),
                                    type = createdMessage.type,
                                    attachments = createdMessage.attachments,
                                    status = createdMessage.status,
                                    canEdit = createdMessage.canEdit,
                                    canRecall = createdMessage.canRecall,
                                    needAutoShowOptions = createdMessage.needAutoShowOptions,
                                    userNextInputTypes = createdMessage.userNextInputTypes,
                                    inStageMode = createdMessage.inStageMode,
                                    endStageMode = createdMessage.endStageMode
                                )
                                vm._messages.update { list ->
                                    list.map { item ->
                                        if (item.id == botTmpMsg.id || item.id == AppConstant.AIChat.DEFAULT_MESSAGE_ID) {
                                            vm.updateLastItem(botTmpMsg)
                                            botTmpMsg
                                        } else {
                                            item
                                        }
                                    }
                                }
                                vm._replyDone.value = false
                            } else {
                                // Any further new bot reply is queued while caching, otherwise
                                // added to the list.
                                val newMessage = createdMessage.copy(isTyping = false)
                                if (isCaching) {
                                    cacheMessage(createdMessage.id ?: "", newMessage)
                                } else {
                                    vm.addOrUpdateMessage(newMessage)
                                }
                                vm.updateLastItem(newMessage)
                            }
                        } else {
                            vm._messages.update { list ->
                                list.map { item ->
                                    if (item.id == message.id) {
                                        val updated = message.copy(
                                            textContent = createdMessage.textContent?.replace("*", ""),
                                            attachments = createdMessage.attachments,
                                            canEdit = createdMessage.canEdit,
                                            canRecall = createdMessage.canRecall,
                                            needAutoShowOptions = createdMessage.needAutoShowOptions,
                                            userNextInputTypes = createdMessage.userNextInputTypes,
                                            inStageMode = createdMessage.inStageMode,
                                            endStageMode = createdMessage.endStageMode
                                        )
                                        vm.updateLastItem(updated)
                                        updated
                                    } else {
                                        item
                                    }
                                }
                            }
                        }
                        // Kept so that the next listener's placeholder starts with these input
                        // types.
                        vm.userInputTypes = createdMessage.userNextInputTypes
                    } else if (createdMessage.type == "MESSAGE_TYPE_USER_REPLY") {
                        val message = findMessage(createdMessage.id)
                        // The temporary user message is swapped by its id for the server copy. If
                        // it is already gone, nothing changes.
                        if (message == null) {
                            vm._messages.update { list ->
                                list.map { item ->
                                    if (item.id == userTmpMsg.id) {
                                        val replaced = createdMessage.copy(
                                            id = createdMessage.id,
                                            textContent = createdMessage.textContent?.replace("*", "")
                                        )
                                        vm.updateLastItem(replaced)
                                        replaced
                                    } else {
                                        item
                                    }
                                }
                            }
                        } else {
                            // A known user message takes only the new flags; its text stays as it
                            // is.
                            vm._messages.update { list ->
                                list.map { item ->
                                    if (item.id == message.id) {
                                        val updated = message.copy(
                                            canEdit = createdMessage.canEdit,
                                            canRecall = createdMessage.canRecall,
                                            userNextInputTypes = createdMessage.userNextInputTypes,
                                            inStageMode = createdMessage.inStageMode,
                                            endStageMode = createdMessage.endStageMode
                                        )
                                        vm.updateLastItem(updated)
                                        updated
                                    } else {
                                        item
                                    }
                                }
                            }
                        }
                    } else if (createdMessage.type == "MESSAGE_TYPE_BOT_BACKGROUND_STORY_DESCRIPTION") {
                        val message = findMessage(createdMessage.id)
                        // Queued while caching, otherwise inserted before the last element. A
                        // known story message only takes the new input types.
                        if (message == null) {
                            if (isCaching) {
                                cacheMessage(createdMessage.id ?: "", createdMessage)
                            } else {
                                vm._messages.update { list ->
                                    val newList = list.toMutableList()
                                    newList.add(list.size - 1, createdMessage)
                                    newList
                                }
                            }
                        } else {
                            vm._messages.update { list ->
                                list.map { item ->
                                    if (item.id == message.id) {
                                        message.copy(userNextInputTypes = createdMessage.userNextInputTypes)
                                    } else {
                                        item
                                    }
                                }
                            }
                        }
                        vm.userInputTypes = createdMessage.userNextInputTypes
                    } else if (createdMessage.type == "MESSAGE_TYPE_BOT_INTIMACY_LEVEL_UP_SYSTEM_TIPS") {
                        val message = findMessage(createdMessage.id)
                        // Same handling as story messages, and closeness then follows the tip.
                        if (message == null) {
                            if (isCaching) {
                                cacheMessage(createdMessage.id ?: "", createdMessage)
                            } else {
                                vm._messages.update { list ->
                                    val newList = list.toMutableList()
                                    newList.add(list.size - 1, createdMessage)
                                    newList
                                }
                            }
                        } else {
                            vm._messages.update { list ->
                                list.map { item ->
                                    if (item.id == message.id) {
                                        message.copy(userNextInputTypes = createdMessage.userNextInputTypes)
                                    } else {
                                        item
                                    }
                                }
                            }
                        }
                        vm.userInputTypes = createdMessage.userNextInputTypes
                        vm.updateClosenessByLevelUpTips(createdMessage)
                    }
                }
                vm.updateInputState()
            }
            // The tip is added or queued when new. The level-up guide or dialog check runs for
            // every such event.
            if ("MESSAGE_REPLY_SSE_ELEMENT_EVENT_NAME_INTIMACY_LEVEL_UP_SYSTEM_TIPS" == eventName) {
                data.createdMessage?.let { createdMessage ->
                    if (findMessage(createdMessage.id) == null) {
                        if (isCaching) {
                            cacheMessage(createdMessage.id ?: "", createdMessage)
                        } else {
                            vm._messages.update { list ->
                                val newList = list.toMutableList()
                                newList.add(list.size - 1, createdMessage)
                                newList
                            }
                        }
                        vm.updateClosenessByLevelUpTips(createdMessage)
                    }
                    vm.checkLevelUpGuide()
                }
            }
            // An internal server error is treated as a failure followed by a normal close.
            data.errorReason?.let { errorReason ->
                if (errorReason == "ERROR_REASON_INTERNAL_SERVER_ERROR") {
                    onFailure(Exception("server error"))
                    onClosed()
                }
            }
        }

        override fun onRaw(raw: String, eventName: String?) {
            Log.d("SseClient", "eventName: $eventName raw: $raw")
        }

        /**
         * Shows a toast, removes the placeholder, the temporary user message and anything still
         * typing, and unblocks sending.
         */
        override fun onFailure(e: Exception) {
            vm.showToast(R.string.send_failed_tips)
            removeFailedMessages()
            vm.isSendFinished = true
        }

        override fun onEvent(event: String, data: AiSseResultData) {
        }

        /**
         * The placeholder is dropped first if no bot reply came. Then lastReplyMessage is read,
         * queued messages are released, the list is cached and sending is unblocked.
         */
        override fun onClosed() {
            removePlaceholder()
            vm.getSseClient()?.stop()
            vm._replyDone.value = true
            // An empty message list, which removePlaceholder can cause when nothing else was
            // added, leaves no last message.
            vm.lastReplyMessage = if (isCacheEmpty() && vm.messages.value.isEmpty()) null else getLastMessage()
            notifyUseCacheList()
            vm.isSendingOrTyping(true)
            GlobalCacheUtil.getInstance().addBotListData(vm.botId.value ?: "", vm._messages.value)
            vm.isSendFinished = true
        }

        /**
         * Only a 400 with a low-balance reason opens the goods list. Every error unblocks sending.
         */
        override fun onError(code: Int?, message: String?, reason: String?) {
            if (code == 400 && reason == "ERROR_REASON_PAY_BALANCE_NOT_ENOUGH") {
                vm.requestGoodsList()
            }
            vm.isSendFinished = true
        }

        /**
         * Does nothing unless caching. For a known id, the entry is replaced in place.
         */
        fun cacheMessage(id: String, message: AiChatItemMessage) {
            if (isCaching) {
                cacheMessages[id] = message
            }
        }

        // 未进入缓存模式时移除占位回复
        fun removePlaceholder() {
            // Acts only before any bot reply has arrived, and only when the placeholder is the
            // last message; then every placeholder-id entry is filtered out.
            if (!isCaching) {
                val last = vm._messages.value.lastOrNull()
                if (last != null && last.id == AppConstant.AIChat.DEFAULT_MESSAGE_ID) {
                    vm._messages.update { list -> list.filter { it.id != AppConstant.AIChat.DEFAULT_MESSAGE_ID } }
                }
            }
        }

        fun getCachedMessage(id: String): AiChatItemMessage? {
            if (cacheMessages.containsKey(id)) {
                return cacheMessages[id]
            }
            return null
        }

        /**
         * Searches only the visible list, taking the newest match.
         */
        fun findMessage(id: String?): AiChatItemMessage? {
            return vm.messages.value.lastOrNull { it.id == id }
        }

        fun isCacheEmpty(): Boolean {
            return cacheMessages.isEmpty()
        }

        /**
         * The newest queued message wins over the visible list. vm.messages.value.last() throws on
         * an empty list, so onClosed checks for that case first.
         */
        fun getLastMessage(): AiChatItemMessage {
            if (cacheMessages.size > 0) {
                return cacheMessages.entries.reversed().first().value
            }
            return vm.messages.value.last()
        }

        /**
         * Releases the oldest queued message unless another bot reply is still typing. stopTyping
         * calls back here when that reply finishes, so replies appear one at a time.
         */
        suspend fun notifyNextCacheItem() {
            val size = cacheMessages.size
            if (size <= 0) {
                return
            }
            val key = cacheMessages.keys.first()
            val message = cacheMessages[key] ?: return
            val typingBotReply = vm._messages.value.asReversed().firstOrNull {
                it.id != message.id && it.isTyping && it.type == "MESSAGE_TYPE_BOT_REPLY"
            }
            // With one message left, the typing flag is refreshed first.
            if (size == 1) {
                vm.isSendingOrTyping()
            }
            // 仍有回复在打字时等待下次通知
            if (typingBotReply != null) {
                return
            }
            // A one-second pause is added when the last visible message is not a bot reply.
            if (vm._messages.value.last().type != "MESSAGE_TYPE_BOT_REPLY") {
                delay(1000L)
            }
            vm.addOrUpdateMessage(message)
            vm.isSendingOrTyping(true)
            vm.checkLevelUpGuide()
            vm.checkEditGuide()
            // The entry is removed only after it has been added, so a call that returns early
            // leaves the queue intact.
            cacheMessages.remove(key)
            // These types need no typing, so the next queued message follows immediately; bot
            // replies wait for stopTyping.
            if (message.type == "MESSAGE_TYPE_USER_REPLY" ||
                message.type == "MESSAGE_TYPE_BOT_BACKGROUND_STORY_DESCRIPTION" ||
                message.type == "MESSAGE_TYPE_BOT_INTIMACY_LEVEL_UP_SYSTEM_TIPS"
            ) {
                notifyUseCacheList()
            }
        }

        fun notifyUseCacheList() {
            // Launched in viewModelScope, so the delay inside notifyNextCacheItem does not hold up
            // the caller.
            vm.viewModelScope.launch {
                notifyNextCacheItem()
            }
        }

        // 发送失败时移除占位和临时用户消息
        fun removeFailedMessages() {
            // filterNotNull drops a null temporary id, and anything still typing is removed as
            // well.
            val removeIds = setOf(AppConstant.AIChat.DEFAULT_MESSAGE_ID, userTmpMsg.id).filterNotNull().toSet()
            vm._messages.update { list ->
                list.filter { message -> !removeIds.contains(message.id) && !message.isTyping }
            }
        }
    }
}
