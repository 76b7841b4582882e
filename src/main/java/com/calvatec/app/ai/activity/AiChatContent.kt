package com.calvatec.app.ai.activity

import android.widget.FrameLayout
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.calvatec.app.R
import com.calvatec.app.ai.viewmodel.AiChatViewModel
import com.calvatec.app.widget.pay.ThirdPayUIManager
import com.obrovan.library.titlebar.compose.chat.AiChatBottomClearAndShare
import com.obrovan.library.titlebar.compose.chat.AiChatBottomSetting
import com.obrovan.library.titlebar.compose.chat.AiChatInputBar
import com.obrovan.library.titlebar.compose.chat.AiMessageItemCard
import com.obrovan.library.titlebar.compose.chat.ChatOptionPopup
import com.obrovan.library.titlebar.compose.container.UIStatus
import com.valvazo.playhouse.model.entity.AiChatItemMessage
import com.valvazo.playhouse.model.entity.Closeness
import com.valvazo.playhouse.model.entity.LevelConfig
import kotlinx.coroutines.CoroutineScope
import titlebar.AiChatTitleBar

/**
 * The bot chat page of [AiChatActivity]: the title bar (level and diamonds), the message list, the
 * inspiration panel, the bottom bar with the clear-memory row and the input bar, and the reply
 * options popup over them. The activity owns the dialogs; the values it passes come from [vm].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AiChatContent(
    boxBottomPadding: MutableState<Rect>,
    vm: AiChatViewModel,
    quitAIdialog: Boolean,
    softwareKeyboardController: SoftwareKeyboardController?,
    aiChatActivity: AiChatActivity,
    showRedeemHowToCreateDiamondInfoDialog: Boolean,
    coroutineScope: CoroutineScope,
    balanceNotEnoughdialog: Boolean,
    showImeNumberPaddingBottom: Boolean,
    showAdvClickSlideItem: Boolean,
    closeness: Closeness,
    unlockPrice: Int,
    isGooglePlayBilling: Boolean,
    freeTrackState: Boolean,
    unlockOldPrice: Int,
    offsetY: Int,
    uiStatus: UIStatus,
    nestedScrollConnection: NestedScrollConnection,
    adRewardBalance: Int,
    isShowLevelRule: Boolean,
    listState: LazyListState,
    vmItemList: List<AiChatItemMessage>,
    showHowToUseDiamondInfoDialog: Boolean,
    isLogin: String?,
    isShowAIChatRegenBtn: Boolean,
    searchOpen: Boolean,
    animatedPadding: MutableState<Dp>,
    bottomPadding: MutableIntState,
    keyboardHeight: MutableIntState,
    bottomShowTotalPrice: MutableState<Long>,
    pageRefreshVersion: MutableState<Int>,
    isLiked: Boolean,
    nameBoxRect: Rect?,
    showNameBox: Boolean,
    isNestedScroll: Boolean,
    zoomInfo: Float,
    isShowHistoryList: Boolean,
    currentCloseness: Closeness,
    levelConfig: LevelConfig?,
    imePadding: PaddingValues,
    payUiVisible: Boolean,
    userDiamond: Int,
    showHowToCreateDiamondDialog: Boolean,
    isGeneratingConversation: Boolean,
    placeholderVisible: Boolean,
    showRedeemDiamondGuideDialog: Boolean,
    isLocked: Boolean,
    confirmGuiding: Boolean,
    isAiRunning: Boolean,
    showTypingText: Boolean
) {
    val botId = vm.botId.collectAsState().value.orEmpty()
    val bot = aiChatActivity.bot
    val menuVisible by vm.menuVisible.collectAsState()
    val optionsVisible by vm.optionsVisible.collectAsState()
    val replyOptions by vm.replyOptions.collectAsState()
    val inspirations by vm.inspirations.collectAsState()
    val inputPlaceholder by vm.inputPlaceholder.collectAsState()
    val replyDone by vm.replyDone.collectAsState()
    val lastSendTime = remember { mutableLongStateOf(0L) }
    // The page draws a reply whole, so the reply's typing ends once its text is in.
    LaunchedEffect(replyDone) {
        if (replyDone) vm.stopTyping()
    }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        Column(Modifier.fillMaxSize()) {
            AiChatTitleBar(
                modifier = Modifier,
                icon = R.drawable.ic_back_arrow,
                title = bot?.name.orEmpty(),
                level = "Lv.${closeness.level ?: 0}",
                diamondNum = userDiamond,
                // A missing target counts as 1 point, so a closeness without data draws an empty bar.
                progress = (closeness.currentPoint ?: 0L).toFloat() / (closeness.nextLevelNeedPoint ?: 1L).coerceAtLeast(1L),
                onBackClick = { aiChatActivity.finish() },
                onDiamondClick = { vm.requestGoodsList(true) },
                onTitleClick = { vm.setLevelUpDialogVisible(true) },
                onBoundsChange = { boxBottomPadding.value = it },
                onArrowClick = { vm.setMenuVisible(!menuVisible) }
            )
            LazyColumn(Modifier.weight(1f).fillMaxWidth().nestedScroll(nestedScrollConnection), state = listState) {
                itemsIndexed(vmItemList) { index, message ->
                    val fromBot = message.type != "MESSAGE_TYPE_USER_REPLY"
                    AiMessageItemCard(
                        modifier = Modifier,
                        message = message,
                        botName = bot?.name,
                        userName = null,
                        isMultiChoiceMode = false,
                        chatText = message.textContent,
                        heartNewRawId = R.raw.heart_dark,
                        isShowAvatar = fromBot && !vm.isContinuousBotReply(message),
                        avatarUrl = bot?.avatarUrl.orEmpty(),
                        coverImageUrl = "",
                        isMultiChoiceSelected = false,
                        isShowLoading = false,
                        isShowRetry = false,
                        isShowEditAgain = false,
                        isTyping = message.isTyping,
                        unsendText = "",
                        editAgainTipText = "",
                        regretText = "",
                        isShowRecall = false,
                        isShowGuide = false,
                        isFinish = !message.isTyping,
                        coinDelta = vm.getClosenessPoint(message),
                        isRecordText = fromBot,
                        chatMsgType = vm.getChatMsgType(message),
                        relationLevelUpTipText = message.textContent.orEmpty(),
                        index = index,
                        // A long press on the user's own message opens its reply options, to pick one or edit it.
                        onBaseLiClickListener = {
                            if (!fromBot && message.canEdit && !message.id.isNullOrEmpty()) {
                                vm.showOptionsPanel(true, index, index == vmItemList.lastIndex)
                                vm.regenerateMessageOptions(message.id!!, message)
                            }
                        },
                        listState = listState
                    )
                }
            }
            if (placeholderVisible) {
                Column(Modifier.fillMaxWidth().padding(horizontal = 15.dp)) {
                    if (isGeneratingConversation || vm.inspirationLoading.collectAsState().value) {
                        Text(stringResource(R.string.loading_tips), color = Color.White.copy(alpha = 0.6f), fontSize = 13.sp)
                    }
                    inspirations.forEach { item ->
                        Text(
                            item.content.orEmpty(),
                            Modifier.padding(vertical = 4.dp).fillMaxWidth()
                                .background(Color.White.copy(alpha = 0.15f), RoundedCornerShape(10.dp))
                                .clickable {
                                    vm.showInspirationPanel(false)
                                    vm.sendMessage(botId, item.content.orEmpty(), null, isFromInspiration = true)
                                }
                                .padding(10.dp),
                            color = Color.White, fontSize = 14.sp
                        )
                    }
                }
            }
            AiChatBottomSetting(
                showMessageBox = menuVisible,
                showUnused = !menuVisible,
                onInputFocusChanged = { },
                onShowMessageBoxChanged = { vm.setMenuVisible(it) },
                unusedContent = {
                    Text(
                        stringResource(R.string.ai_chat_inspiration),
                        Modifier.clickable { vm.generateInspiration(botId) }.padding(6.dp),
                        color = Color.White, fontSize = 14.sp
                    )
                }
            )
            if (menuVisible) {
                AiChatBottomClearAndShare(
                    clearTitle = stringResource(R.string.clear_ai_chat_tip),
                    clearHintText = stringResource(R.string.clear_content_ai_chat),
                    showPromiseDialog = false,
                    onClearChat = {
                        vm.showClearChatDialog(aiChatActivity) {
                            vm.setMenuVisible(false)
                            vm.clearMemory(botId)
                        }
                    },
                    onPromiseDocument = { }
                )
            }
            AiChatInputBar(
                isIsVIP = isLocked,
                onSendMessage = { text ->
                    vm.sendMessage(botId, text, null, isSendMsg = true)
                    lastSendTime.longValue = System.currentTimeMillis()
                },
                onBlockedClick = { },
                onMembershipActionClick = { },
                modifier = Modifier.fillMaxWidth(),
                imagePost = false,
                sendButtonText = stringResource(R.string.input_place_text),
                inputHint = inputPlaceholder,
                lastSendTime = lastSendTime.longValue,
                showDiamondHint = false,
                showViewMembershipAction = false,
                showStartLovingActivityAction = false,
                showPayAction = false,
                showActionRow = false,
                showMembershipFooter = false,
                showDiamondHintRow = false,
                onInputChanged = { vm.setInputContent(it) },
                onInputFocusChanged = { }
            )
        }
        if (optionsVisible) {
            ChatOptionPopup(
                modifier = Modifier.align(Alignment.BottomCenter),
                title = stringResource(R.string.reply_options_tips),
                firstLabel = stringResource(R.string.latest_reply),
                secondLabel = stringResource(R.string.rephrase_it_tips),
                clearLabel = stringResource(R.string.clear_tips),
                sendLabel = stringResource(R.string.input_place_text),
                options = replyOptions.filterNotNull(),
                onClose = { vm.showOptionsPanel(false) },
                onSubmit = { text ->
                    vm.editMessage(botId, text)
                    vm.showOptionsPanel(false)
                }
            )
        }
    }
}

/** The third-party payment methods, drawn by the manager's own view. */
@Composable
fun ThirdPayUIManager.PayWayContent() {
    AndroidView(
        factory = { ctx -> FrameLayout(ctx).also { attachToContainer(it) } },
        modifier = Modifier.fillMaxWidth().height(70.dp)
    )
}
