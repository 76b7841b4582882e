package com.calvatec.app.ai.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import analytics.EventTracker2
import ads.reward.RewardAd
import coil.compose.AsyncImage
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.valvazo.common.util.AppConstant
import com.valvazo.playhouse.model.entity.AiChatItemMessage
import com.valvazo.playhouse.model.entity.newchat.NewChatCharacterCard
import com.valvazo.playhouse.model.entity.newchat.NewChatDialogueMode
import com.valvazo.playhouse.model.entity.newchat.NewChatRelationship
import com.calvatec.app.shortvideo.AdId
import com.calvatec.app.widget.pay.ThirdPayUIManager
import com.calvatec.playervideo.lib.AliyunRenderView
import app.ui.AppRouter
import org.json.JSONObject

/**
 * The chat with one character card (route "/ai/new_chat_page"). Extras: "characterCardId" the card,
 * "sessionId" its session when one exists, "fromPage" where the chat was opened from,
 * "coverImageUrl" the card's cover drawn behind the chat. The screen is AiNewChatScreenContent over
 * AiNewChatViewModel; the card's background video plays behind it when the card has one.
 */
@Route(path = "/ai/new_chat_page")
class AiNewChatActivity : Hilt_AiNewChatActivity<AiNewChatViewModel>(AiNewChatViewModel::class) {

    @Autowired(name = "characterCardId")
    @JvmField
    var initialCharacterCardId: String = ""

    @Autowired
    @JvmField
    var sessionId: String? = null

    @Autowired(name = "fromPage")
    @JvmField
    var initialFromPage: String = ""

    @Autowired(name = "coverImageUrl")
    @JvmField
    var initialCoverImageUrl: String = ""

    /** The player of the card's background video; made on first composition when the card has one. */
    var renderView: AliyunRenderView? = null

    /** The third-party payment methods, made when the pay area is first shown. */
    private val payUiManager by lazy { ThirdPayUIManager(this, true) }

    /** The mediation platform of the rewarded ad last loaded; every ad event carries it. */
    private var adPlatform: String? = null

    /** The rewarded ad whose reward was earned. */
    private var rewardAd: RewardAd? = null

    private val showThirdPay = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        AppRouter.inject(this)
        super.onCreate(savedInstanceState)
        viewModel.init(initialCharacterCardId, sessionId)
    }

    override fun onPause() {
        super.onPause()
        renderView?.pause2()
    }

    override fun onResume() {
        super.onResume()
        renderView?.start3()
    }

    override fun onStop() {
        super.onStop()
        if (isFinishing || isChangingConfigurations) {
            renderView?.release()
            renderView = null
        }
    }

    fun getThirdPayUIManager(): ThirdPayUIManager? = payUiManager

    @Composable
    override fun createContent(vm: AiNewChatViewModel) {
        val controller = LocalSoftwareKeyboardController.current
        val listState = rememberLazyListState()
        val lastSendTime = remember { mutableStateOf(0L) }
        val scrollIndex = remember { mutableIntStateOf(0) }
        val scrollOffset = remember { mutableIntStateOf(0) }
        val showMessageList = vm.messageListVisibleFlow.collectAsState()
        val inputLocked = vm.inputLockedFlow.collectAsState()
        val unreadCount = vm.unreadCountFlow.collectAsState()
        val relationship = vm.relationshipFlow.collectAsState()
        val characterCard = vm.characterCardFlow.collectAsState()
        val messages = vm.messagesFlow.collectAsState()
        val showMessageBox = vm.messageBoxVisibleFlow.collectAsState()
        val sendEnabled = vm.sendEnabledFlow.collectAsState()
        val clearPopup = vm.clearPopupVisibleFlow.collectAsState()
        // The message box shows the latest message.
        val messageBoxContent = remember {
            derivedStateOf { messages.value?.lastOrNull() ?: AiChatItemMessage(null, "", null, null, null) }
        }
        val dialogueMode = vm.dialogueModeFlow.collectAsState()
        val inputPlaceholder = vm.inputPlaceholderFlow.collectAsState()
        val showDiamondHint = vm.showDiamondHintFlow.collectAsState()
        val scrollToLatest = vm.scrollToLatestFlow.collectAsState()
        val hasMore = vm.hasMoreFlow.collectAsState()
        val loadingMore = vm.loadingMoreFlow.collectAsState()
        val messageList = remember { derivedStateOf { messages.value.orEmpty() } }
        val playUrl = characterCard.value?.backgroundVideoUrl

        LaunchedEffect(scrollToLatest.value, messageList.value.size) {
            scrollToLastMessage(listState, vm, scrollToLatest, messageList)
            vm.setScrollToLatest(false)
        }
        LaunchedEffect(listState, hasMore.value, loadingMore.value) {
            loadMoreWhenAtTop(hasMore, loadingMore, listState, vm)
        }

        Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
            AsyncImage(
                model = characterCard.value?.coverImageUrl ?: initialCoverImageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            if (!playUrl.isNullOrEmpty()) {
                val player = remember { AliyunRenderView(this@AiNewChatActivity).also { renderView = it } }
                LaunchedEffect(playUrl) {
                    player.setLoop(true)
                    delayedVideoSourceSetter(playUrl, this@AiNewChatActivity)()
                }
                AndroidView(factory = { player.textureView }, modifier = Modifier.fillMaxSize())
            }
            AiNewChatScreenContent(
                activity = this@AiNewChatActivity,
                model = vm,
                controller = controller,
                showMessageListState = showMessageList,
                lastSendTimeState = lastSendTime,
                inputLockedState = inputLocked,
                unreadCountState = unreadCount,
                relationshipState = relationship,
                characterCardState = characterCard,
                listState = listState,
                messageListState = messages,
                characterId = initialCharacterCardId,
                coverImageUrl = characterCard.value?.coverImageUrl ?: initialCoverImageUrl,
                scrollIndexState = scrollIndex,
                scrollOffsetState = scrollOffset,
                showMessageBoxState = showMessageBox,
                sendEnabledState = sendEnabled,
                clearPopupState = clearPopup,
                messageBoxContentState = messageBoxContent,
                dialogueModeState = dialogueMode,
                inputPlaceholderState = inputPlaceholder,
                showDiamondHintState = showDiamondHint
            ).Content()
            ThirdPayContent(showThirdPay)
        }
    }

    /** The current dialogue mode as a chip; tapping it opens the mode sheet. */
    @Composable
    fun DialogueModeSheet(currentMode: NewChatDialogueMode, onOpenDetail: () -> Unit) {
        Box(
            modifier = Modifier
                .background(Color.White.copy(alpha = 0.2f), RoundedCornerShape(12.dp))
                .clickable { onOpenDetail() }
                .padding(horizontal = 10.dp, vertical = 4.dp)
        ) {
            Text(text = currentMode.name.orEmpty(), color = Color.White, fontSize = 12.sp)
        }
    }

    /** One mode of the mode sheet; the active one is highlighted. */
    @Composable
    fun renderModeSelectorItem(mode: NewChatDialogueMode, isActive: Boolean, onClick: () -> Unit) {
        Box(
            modifier = Modifier
                .background(if (isActive) Color.White else Color.White.copy(alpha = 0.2f), RoundedCornerShape(12.dp))
                .clickable { onClick() }
                .padding(horizontal = 12.dp, vertical = 6.dp)
        ) {
            Text(text = mode.name.orEmpty(), color = if (isActive) Color.Black else Color.White, fontSize = 13.sp)
        }
    }

    /**
     * The ad was not watched to its end: the diamond order made for it is given up on the client,
     * so no reward is kept for it.
     */
    suspend fun cancelOrderFromAd(ad: AdId) {
        rewardAd = null
        EventTracker2.getTracker().track(
            AppConstant.BYTEPLUS.EVENT_AICHAT_ORDER_CANCEL_CLIENT,
            JSONObject().put("order_id", ad.orderId).put("character_id", initialCharacterCardId)
        )
    }

    companion object {
        private const val AD_POSITION = "ai_chat_dimonds"

        /** Opens the chat of a character card; the card id is required, the rest may be null. */
        fun start(
            context: Context,
            characterCardId: String,
            sessionId: String? = null,
            source: String? = null,
            coverImageUrl: String? = null
        ) {
            val intent = Intent(context, AiNewChatActivity::class.java)
            intent.putExtra("characterCardId", characterCardId)
            intent.putExtra("sessionId", sessionId)
            intent.putExtra("fromPage", source)
            intent.putExtra("coverImageUrl", coverImageUrl)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun getRelationship(state: State<NewChatRelationship?>): NewChatRelationship? = state.value

        fun getCharacterCard(state: State<NewChatCharacterCard?>): NewChatCharacterCard? = state.value

        fun getUnreadCount(state: State<Int?>): Int = state.value ?: 0

        fun isMessageListVisible(state: State<Boolean>): Boolean = state.value

        fun isMessageBoxVisible(state: State<Boolean>): Boolean = state.value

        fun isSendEnabled(state: State<Boolean>): Boolean = state.value

        fun isClearPopupVisible(state: State<Boolean>): Boolean = state.value

        fun getDialogueMode(state: State<NewChatDialogueMode?>): NewChatDialogueMode? = state.value

        fun isInputLocked(state: State<Boolean?>): Boolean = state.value == true

        fun getInputHint(state: State<String?>): String = state.value.orEmpty()

        fun isDiamondHintVisible(state: State<Boolean>): Boolean = state.value

        fun getMessageList(state: State<List<AiChatItemMessage>?>): List<AiChatItemMessage> = state.value.orEmpty()

        fun setAdPlatform(activity: AiNewChatActivity, platform: String?) {
            activity.adPlatform = platform
        }

        fun getAdPlatform(activity: AiNewChatActivity): String? = activity.adPlatform

        fun setRewardAd(activity: AiNewChatActivity, ad: RewardAd?) {
            activity.rewardAd = ad
        }

        /** Reports one step of the rewarded ad of the diamond grant. */
        fun trackAdEvent(
            activity: AiNewChatActivity,
            event: String,
            status: String? = null,
            platform: String? = null,
            ad: RewardAd? = null
        ) {
            val params = JSONObject()
            params.put("ad_position", AD_POSITION)
            params.put("character_id", activity.initialCharacterCardId)
            status?.let { params.put("status", it) }
            platform?.let { params.put("ad_platform", it) }
            ad?.let { params.put("ad_unit_id", it.adUnitId) }
            EventTracker2.getTracker().track(event, params)
        }

        /** Reports a failed step of the rewarded ad with the ad error code. */
        fun trackAdFailure(
            activity: AiNewChatActivity,
            event: String,
            status: String?,
            errorCode: Int,
            platform: String?,
            ad: RewardAd?
        ) {
            val params = JSONObject()
            params.put("ad_position", AD_POSITION)
            params.put("character_id", activity.initialCharacterCardId)
            status?.let { params.put("status", it) }
            params.put("error_code", errorCode)
            platform?.let { params.put("ad_platform", it) }
            ad?.let { params.put("ad_unit_id", it.adUnitId) }
            EventTracker2.getTracker().track(event, params)
        }
    }
}
