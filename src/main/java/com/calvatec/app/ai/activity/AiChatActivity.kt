/*
 * Runs the chat screen for one AI character, drawn with Compose, plus the diamond purchase and
 * rewarded-ad flows around it. onCreate gets the bot from a JSON extra or by id, asks the view
 * model for messages, warms a rewarded ad and wires the third-party payment callbacks.
 * AiChatScreen collects the view model's state flows, passes them to AiChatContent and shows
 * several dialogs when their flags are set. The rewarded-ad path shares the fields rewardGranted,
 * rewardCount, rewardAd and adUnitId between ad callbacks and a LaunchedEffect keyed on the
 * diamond balance, which confirms the grant once the balance changes. onStop caches cleaned
 * messages and tracks the leave, and onDestroy closes the view model's SSE connection.
 */
package com.calvatec.app.ai.activity

import aichat.dialog.DiamondBalanceInsufficientDialog
import aichat.dialog.LevelDialog
import aichat.dialog.LevelRemindDialog
import aichat.dialog.QuitDiamondRemindDialog
import aichat.dialog.RedeemInfoDialog
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.obrovan.library.titlebar.compose.chat.AiChatInputNameBox
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.gson.Gson
import com.valvazo.base.base.BaseComposeActivity
import com.valvazo.common.util.ActivityManager
import com.valvazo.common.util.AppConstant
import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.common.util.IntentUtil
import com.valvazo.common.util.LogUtils
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.AiChatItemMessage
import com.valvazo.playhouse.model.entity.AiChatVideoSub
import com.valvazo.playhouse.model.entity.Bot
import com.valvazo.playhouse.model.entity.Closeness
import com.valvazo.playhouse.model.entity.PageDictionary
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayConfirmOrderInfo
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayOrderInfo
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayWayInfo
import com.calvatec.app.R
import com.calvatec.app.ad.AdRevenueReporter
import com.calvatec.app.ad.AdConsentManager
import com.calvatec.app.ad.PreloadFailure
import com.calvatec.app.ad.RewardAdPosition
import com.calvatec.app.ad.PreloadListener
import com.calvatec.app.ad.RewardAdPreloadState
import com.calvatec.app.ad.RewardAdPreloadManager
import com.calvatec.app.ad.RewardedAdCallback
import com.calvatec.app.ad.RewardAdShowRequest
import com.calvatec.app.ad.RewardAdShowResult
import com.calvatec.app.ad.AdUnitResolver as RewardAdUnitResolver
import com.calvatec.app.ad.RewardAdAnalytics
import com.calvatec.app.ai.viewmodel.AiChatViewModel
import com.calvatec.app.shortvideo.AdId
import com.calvatec.app.util.RechargeTrackWay
import com.calvatec.app.util.ShowEventUtil
import com.calvatec.app.util.ViewExposureEventUtil
import com.calvatec.app.util.XpopupUtil
import com.calvatec.app.util.resolveRechargeTrackWay
import com.calvatec.app.widget.pay.ThirdPayUIManager
import com.calvatec.playervideo.lib.AliyunRenderView
import com.galrabex.androidktx.util.SentryManager
import app.ai.dialog.RedeemDiamondGuideDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import loading.LoadingDialogHelper as LoadingDialogManager
import org.json.JSONObject
import app.pay.callback.ThirdPayCallback
import app.pay.callback.ThirdPayWayCallback
import app.campaign.CampaignManager
import ads.reward.RewardAd
import app.ui.AppRouter
import toast.ToastUtil
import analytics.EventTracker2
import kotlin.math.max

/**
 * Reached through the ARouter path below; onCreate reads the "botJson", "botId", "fromPage" and
 * "is_need_back_to_bot_list" extras, and a "bot_id" query parameter as a fallback.
 */
@Route(path = "/ai/chat_page")
class AiChatActivity :
    BaseComposeActivity<AiChatViewModel>(AiChatViewModel::class),
    IPageInfo {

    /**
     * Tag passed to LogUtils for the ad debug lines in showRewardAdFlow.
     */
    val logTag: String = "AiChatActivity"
    /**
     * Prefix prepended to every ad debug log message, so those lines can be filtered together.
     */
    private val adLogPrefix: String = "IAA-RewardAd "
    /**
     * Raw bot JSON from the intent; when present, it is parsed into bot and the bot detail request
     * is skipped.
     */
    private var botJson: String? = null
    /**
     * Filled only when no bot JSON was passed; the tracking events use it as the character id
     * while bot is still null.
     */
    private var botId: String? = null
    /**
     * Origin page from the intent, sent as "from_page" in enter_chat_page.
     */
    private var fromPage: String? = null
    /**
     * Read from the intent in onCreate, defaulting to true when the extra or the intent is
     * missing.
     */
    private var needBackToBotList: Boolean = true
    /**
     * Null until onCreate parses the JSON or requestBotDetail returns, so every reader uses safe
     * calls and falls back to empty strings.
     */
    var bot: Bot? = null
    private var renderView: AliyunRenderView? = null
    /**
     * Created in onCreate; decides whether a product goes through a third-party order and draws
     * the pay-way header in the diamond dialog.
     */
    private var payUiManager: ThirdPayUIManager? = null
    /**
     * Last pay way picked in the pay UI; null means none picked, which sends product clicks to
     * vm.createRechargeOrder and marks tracking as native.
     */
    private var payWayInfo: ThirdPayWayInfo? = null
    /**
     * Last product clicked in the diamond dialog, kept so the asynchronous pay callbacks can
     * report and track it.
     */
    private var goodItem: GoodItemBean? = null
    /**
     * Compose state handed to RedeemDiamondGuideDialog; onPayWaySelected replaces it and raises
     * exposureVersion by one on each selection.
     */
    private val trackWayState: MutableState<RechargeTrackWay> = mutableStateOf(RechargeTrackWay())

    /**
     * Set when an ad reward is earned; the balance-keyed LaunchedEffect consumes it, and
     * registerRewardCallback clears it when the wallet does not grow.
     */
    private var rewardGranted: Boolean = false
    /**
     * Diamond balance snapshot taken when a reward is earned; the grant report sends the new
     * balance minus this value, e.g. 30 before and 40 after gives "10".
     */
    private var rewardCount: Int = 0
    /**
     * Reset to false whenever the diamond dialog leaves the screen, so each showing reports one
     * exposure.
     */
    private var exposureReported: Boolean = false // Diamond exposure event guard
    /**
     * Holds the platform from the last onAdLoaded, not the ad unit resolved in showRewardAdFlow,
     * whose local val of the same name hides this field.
     */
    private var adUnitId: String? = null
    /**
     * Ad that last paid out a reward; attached to the ad_reward_grant report and then cleared.
     */
    private var rewardAd: RewardAd? = null
    /**
     * Short alias for the view model the base activity creates.
     */
    private val vm: AiChatViewModel get() = viewModel

    /**
     * The base activity composes this with its view model; all UI comes from AiChatScreen.
     */
    @Composable
    override fun createContent(vm: AiChatViewModel) = AiChatScreen(vm)

    /**
     * Collects the view model flows once per composition and turns them into layout offsets,
     * scroll effects and dialogs. Several locals read the same flow: goodsDialogVisible feeds
     * payUiVisible, showRedeemDiamondGuideDialog and suggestionList, and showRedeemInfoDialog
     * feeds four locals. The dialogs below appear only while their flag is true, and their
     * callbacks clear that flag through the view model.
     */
    @SuppressLint("ReturnFromAwaitPointerEventScope")
    @Composable
    private fun AiChatScreen(vm: AiChatViewModel) {
        val state1 = vm.status.collectAsState()
        val messageList1 = vm.messages.collectAsState()
        // Starts the list at the last message; max guards the empty list, whose lastIndex is -1.
        val listState = rememberLazyListState(max(0, messageList1.value.lastIndex))
        val payUiVisible = vm.goodsDialogVisible.collectAsState()
        val coinNum = vm.diamondBalance.collectAsState()
        val showHowToCreateDiamondDialog = vm.showRedeemInfoDialog.collectAsState()
        val showRedeemDiamondGuideDialog = vm.goodsDialogVisible.collectAsState()
        val showHowToUseDiamondInfoDialog = vm.showRedeemInfoDialog.collectAsState()
        val placeholderVisible = vm.inspirationPanelVisible.collectAsState()
        val confirmGuiding = vm.inspirationGuideVisible.collectAsState()
        val isAiRunning = vm.sendingOrTyping.collectAsState()
        val ime: WindowInsets = WindowInsets.ime
        val imePadding: PaddingValues = ime.asPaddingValues()
        // Mutable holders like this one are written by AiChatContent, which gets the holder itself
        // rather than its value.
        val bottomPadding = remember { mutableIntStateOf(0) }
        val softwareKeyboardController = LocalSoftwareKeyboardController.current
        val imeBottom = ime.getBottom(LocalDensity.current)
        // The keyboard counts as visible whenever the IME bottom inset is above zero pixels.
        val isKbVisibility = imeBottom > 0
        val isGenerating = vm.inspirationLoading.collectAsState()
        val adRewardBalance = vm.diamondBalance.collectAsState()
        val showNameDialog = remember { mutableStateOf(false) }
        val wasKeyboardVisible = remember { mutableStateOf(false) }
        val keyboardHeight = remember { mutableIntStateOf(0) }
        val conversationLockState = vm.conversationLockState.collectAsState()
        val scope = rememberCoroutineScope()
        val showLevelUpgrades = vm.closenessState.collectAsState()
        // Built once and kept across recompositions; it gets State holders and the list state
        // rather than values, so it can read their current contents later.
        val nestedScrollConnection =
            remember {
                AiChatScreenNestedScrollConnection(
                    vm,
                    softwareKeyboardController,
                    wasKeyboardVisible,
                    payUiVisible,
                    placeholderVisible,
                    listState,
                    this@AiChatActivity
                )
            }
        // Holds the user's photo URL, passed on as isLogin and as the user avatar in LevelDialog.
        val isLogin = LocalDataSource.getInstance().userPhotoUrl
        val bottomShowTotalPrice: MutableState<Long> = remember { mutableStateOf(0L) }
        val zoomInfo = vm.zoomInfo.collectAsState()
        val aiPaymentLevel: MutableState<Long> = remember { mutableStateOf(0L) }
        val isAiFree = vm.showRedeemInfoDialog.collectAsState(false)
        val suggestionList = vm.goodsDialogVisible.collectAsState()
        val quickPromptsList = vm.inspirations.collectAsState(emptyList())
        val bottomQuickPromptsList = vm.diamondGoods.collectAsState(emptyList())
        val isIdle = vm.showQuitDiamondDialog.collectAsState(false)
        val isIdleAi = vm.showBalanceInsufficientDialog.collectAsState(false)
        // Taken once on first composition; when the device has a navigation bar, the Surface pads
        // its bottom by that bar's height.
        val isShowBottomGradient = remember { mutableStateOf(ScreenUtil.hasNavigationBar(this@AiChatActivity)) }
        // Holds coinToDiamondRate, which the diamond dialog footer prints as the coin side of the
        // rate.
        val botNickName = vm.coinToDiamondRate.collectAsState(0)
        val showRedeemHowToCreateDiamondInfoDialog = vm.showRedeemInfoDialog.collectAsState()
        var quitAIdialog = vm.showQuitDiamondDialog.collectAsState()
        var balanceNotEnoughdialog = vm.showBalanceInsufficientDialog.collectAsState()
        val showImeNumberPaddingBottom = vm.showImeNumberPaddingBottom.collectAsState()
        val advClickSlideItem = vm.advClickSlideItem.collectAsState()
        val showTemporaryTestQuickLink = vm.levelUpDialogVisible.collectAsState()
        val showLevelDialog = vm.levelGuideVisible.collectAsState()
        val currentCloseness = vm.closenessState.collectAsState()
        val levelConfig = vm.levelConfig.collectAsState()
        val orderId = vm.orderId.collectAsState()
        // AiChatContent can bump this version to make the list jump to its last item without
        // animation.
        val pageRefreshVersion = remember { mutableStateOf(0) }
        val payLocalGoods = vm.levelConfig.collectAsState()
        val isGooglePlayBilling = vm.isGooglePlayBilling.collectAsState()
        val isHasFreeTrack = vm.isHasFreeTrack.collectAsState()
        val unlockOldPrice = vm.unlockOldPrice.collectAsState()
        val unlockPrice = vm.unlockPrice.collectAsState()
        val isShowHistoryList = vm.isShowHistoryList.collectAsState()
        val isJump = vm.isJump.collectAsState()
        val searchModel = vm.diamondAdLimit.collectAsState()
        val searchOpen = vm.inputBoxVisible.collectAsState()
        val isShowLevelRule = vm.isShowLevelRule.collectAsState()
        val showAIChatRegenBtn = vm.showAIChatRegenBtn.collectAsState()
        val isLiked = vm.isLiked.collectAsState()
        val openByMenuGenerating = vm.openByMenuGenerating.collectAsState()
        val showNameBox = vm.inputBoxVisible.collectAsState()
        val nameBoxRect = vm.inputRect.collectAsState()
        val boxBottomPadding = remember { mutableStateOf(Rect.Zero) }
        val showTypingText = vm.sendingOrTyping.collectAsState()
        // Same test as isKbVisibility; keyed separately to tell the view model about IME inset
        // changes.
        val isGoImeNumber = WindowInsets.ime.getBottom(LocalDensity.current) > 0
        val isNestedScroll = vm.isNestedScroll.collectAsState()
        val animatedPadding = remember { mutableStateOf(0.dp) }
        // Lift the content above the keyboard unless the name input box is open
        val offsetY = when {
            // Example: an IME inset of 800 px with 5 messages and the name box closed gives -800,
            // lifting the Surface by 800 px; 2 or fewer messages leave it at 0.
            imeBottom > 0 && messageList1.value.size > 2 && !searchOpen.value -> -imeBottom
            else -> 0
        }
        // Decides both the isThirdPay flag of the diamond dialog and whether its pay-way header is
        // drawn.
        val topUpPageVisibility = vm.showTopUpPage.collectAsState()

        // 奖励已到账后再检查并提示余额变化
        LaunchedEffect(adRewardBalance.value) {
            // Runs on every balance change but acts only after an earned reward; it reports the
            // gain over the snapshot, e.g. 30 to 45 reports "15", then moves the snapshot to 45.
            if (rewardGranted) {
                rewardGranted = false
                reportAdEvent(
                    "ad_reward_grant",
                    (adRewardBalance.value - rewardCount).toString(),
                    adPlatform = adUnitId,
                    ad = rewardAd
                )
                // Cleared so a later grant report cannot carry an ad from an earlier reward.
                rewardAd = null
                ToastUtil.showText(getString(R.string.iaa_reward_received))
                rewardCount = adRewardBalance.value
            }
        }

        LaunchedEffect(isGoImeNumber) {
            // Forwards each flip of the keyboard inset to the view model.
            vm.onImeInsetChanged(isGoImeNumber)
        }
        LaunchedEffect(isKbVisibility) {
            // Keeps the local flag and the view model's input panel flag matched to keyboard
            // visibility.
            showNameDialog.value = isKbVisibility
            vm.setInputPanelVisible(isKbVisibility)
        }
        LaunchedEffect(Unit) {
            // Loads the closeness level config once when the screen first composes.
            vm.requestClosenessLevelConfig()
        }

        LaunchedEffect(
            placeholderVisible.value, payUiVisible.value, isGenerating.value,
            offsetY
        ) {
            // Keeps the newest message in view when the inspiration panel, pay UI, generation
            // state or the keyboard lift changes.
            vm.scrollToBottom(listState, messageList1.value)
        }

        // Keyed on the size only, so replacing a message without changing the count does not
        // scroll.
        LaunchedEffect(messageList1.value.size) {
            vm.scrollToBottom(listState, messageList1.value)
        }

        LaunchedEffect(pageRefreshVersion.value) {
            if (messageList1.value.isNotEmpty()) {
                // Jumps without animation; skipped on an empty list, since lastIndex would be -1.
                listState.scrollToItem(messageList1.value.lastIndex)
            }
        }
        LaunchedEffect(keyboardHeight.intValue) {
            // A new keyboard height inside this second cancels this run and starts a fresh one, so
            // only the last change scrolls and stamps aiPaymentLevel.
            delay(1000L)
            if (messageList1.value.isNotEmpty()) {
                listState.animateScrollToItem(messageList1.value.lastIndex)
            }
            aiPaymentLevel.value = System.currentTimeMillis()
        }
        // Main screen layout
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .offset {
                    // Applied in the layout phase, so the lift is in raw pixels, matching the IME
                    // inset.
                    IntOffset(
                        x = 0,
                        y = offsetY
                    )
                }
                .background(Color.Black)
                .padding(
                    bottom = if (offsetY == 0 && isShowBottomGradient.value)
                        WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() else 0.dp
                )
        ) {
            // Gets plain values for display and MutableState holders such as bottomPadding,
            // keyboardHeight and pageRefreshVersion that it writes back.
            AiChatContent(
                boxBottomPadding = boxBottomPadding,
                vm = vm,
                quitAIdialog = quitAIdialog.value,
                softwareKeyboardController = softwareKeyboardController,
                aiChatActivity = this@AiChatActivity,
                showRedeemHowToCreateDiamondInfoDialog = showRedeemHowToCreateDiamondInfoDialog.value,
                coroutineScope = scope,
                balanceNotEnoughdialog = balanceNotEnoughdialog.value,
                showImeNumberPaddingBottom = showImeNumberPaddingBottom.value,
                showAdvClickSlideItem = advClickSlideItem.value,
                closeness = showLevelUpgrades.value,
                unlockPrice = unlockPrice.value,
                isGooglePlayBilling = isGooglePlayBilling.value,
                freeTrackState = isHasFreeTrack.value,
                unlockOldPrice = unlockOldPrice.value,
                offsetY = offsetY,
                uiStatus = state1.value,
                nestedScrollConnection = nestedScrollConnection,
                adRewardBalance = adRewardBalance.value,
                isShowLevelRule = isShowLevelRule.value,
                listState = listState,
                vmItemList = messageList1.value,
                showHowToUseDiamondInfoDialog = showHowToUseDiamondInfoDialog.value,
                isLogin = isLogin,
                isShowAIChatRegenBtn = showAIChatRegenBtn.value,
                searchOpen = searchOpen.value,
                animatedPadding = animatedPadding,
                bottomPadding = bottomPadding,
                keyboardHeight = keyboardHeight,
                bottomShowTotalPrice = bottomShowTotalPrice,
                pageRefreshVersion = pageRefreshVersion,
                isLiked = isLiked.value,
                nameBoxRect = nameBoxRect.value,
                showNameBox = showNameBox.value,
                isNestedScroll = isNestedScroll.value,
                zoomInfo = zoomInfo.value,
                isShowHistoryList = isShowHistoryList.value,
                currentCloseness = currentCloseness.value,
                levelConfig = levelConfig.value,
                imePadding = imePadding,
                payUiVisible = payUiVisible.value,
                userDiamond = coinNum.value,
                showHowToCreateDiamondDialog = showHowToCreateDiamondDialog.value,
                isGeneratingConversation = openByMenuGenerating.value,
                placeholderVisible = placeholderVisible.value,
                showRedeemDiamondGuideDialog = showRedeemDiamondGuideDialog.value,
                isLocked = conversationLockState.value,
                confirmGuiding = confirmGuiding.value,
                isAiRunning = isAiRunning.value,
                showTypingText = showTypingText.value
            )
        }

        // While the name input box is open, an open level rule panel is closed first, on every
        // composition that sees both flags.
        if (searchOpen.value) {
            if (isShowLevelRule.value) {
                vm.setLevelRuleVisible(false)
            }
            // Confirm is ignored while a reply is sending or typing; otherwise the entered text is
            // sent to the bot (empty id when bot is null), the selection is reset to -1 and the
            // box closes. Box moves feed animatedPadding.
            AiChatInputNameBox(
                imgUrl = bot?.avatarUrl,
                bottomPadding = imePadding.calculateBottomPadding(),
                title = bot?.name,
                tips = stringResource(R.string.how_do_you_want_to_call_you_tips),
                confirmText = stringResource(R.string.done_input_name_tips),
                changeName = "",
                onConfirmListener = {
                    if (vm.isSendingOrTyping(true)) return@AiChatInputNameBox
                    vm.sendMessage(bot?.id.orEmpty(), it, "", false)
                    vm.setSelectedIndex(-1)
                    vm.setInputBoxVisible(false)
                },
                onBoxPositionChanged = { dp ->
                    animatedPadding.value = dp
                }
            )
        }

        // Reads showRedeemInfoDialog; confirming closes this info dialog and opens the diamond
        // goods dialog in its place.
        if (isAiFree.value) {
            RedeemInfoDialog(
                title = stringResource(R.string.how_to_get_diamond_tip),
                topTips = stringResource(R.string.coins),
                bottomTips = stringResource(R.string.bonus),
                bottomContent = stringResource(R.string.how_to_get_diamond_content),
                title1 = stringResource(R.string.how_to_use_diamond_tip),
                content1 = stringResource(R.string.how_to_use_diamond_content),
                titleBtn = stringResource(R.string.diamond_got_it),
                onConfirmListener = {
                    vm.setShowRedeemInfoDialog(false)
                    vm.setGoodsDialogVisible(true)
                })
        }
        // Reads showQuitDiamondDialog; the close action also hides the goods dialog, while confirm
        // hides only this reminder and leaves the goods dialog open.
        if (isIdle.value) {
            QuitDiamondRemindDialog(
                title = stringResource(R.string.diamond_quit_title_tip),
                icon = bot?.avatarUrl ?: "",
                name = String.format(
                    stringResource(R.string.diamond_quit_content_tip),
                    bot?.name.orEmpty()
                ),
                tip = stringResource(R.string.quit_tip),
                btnTxt = stringResource(R.string.exhange_tip),
                closeCLickListener = {
                    vm.setGoodsDialogVisible(false)
                    vm.setShowQuitDiamondDialog(false)
                },
                onConfirmListener = {
                    vm.setShowQuitDiamondDialog(false)
                }
            )
        }

        // Reads showBalanceInsufficientDialog; top-up closes it, opens the wallet page with the AI
        // chat scene and tracks the click.
        if (isIdleAi.value) {
            DiamondBalanceInsufficientDialog(
                content = stringResource(R.string.diamond_not_remind),
                cancel = stringResource(R.string.quit_tip),
                confirm = stringResource(R.string.top_up),
                onCancelClick = { vm.setShowBalanceInsufficientDialog(false) },
                onConfirmListener = {
                    vm.setShowBalanceInsufficientDialog(false)
                    val bundle = Bundle()
                    bundle.putString("fromScene", "PAY_ORDER_FROM_SCENE_AI_BOT_CHAT")
                    AppRouter.navigate("/user/wallet", bundle)
                    EventTracker2.getTracker().sendEvent("gem_exchange_click_topup")
                }
            )
        }

        // 价格兑换dialog
        if (suggestionList.value) {
            // Resolved here because stringResource only works in composition, and the click
            // callbacks below run outside it.
            val successfulPurchaseText = stringResource(R.string.successfulpurchase)
            val watchAdLimitToast = stringResource(R.string.watch_ad_limit_toast_tips)
            // The daily ad limit is remaining plus used: remaining 2, used 3 gives 5 and enables
            // the ad; remaining 0, used 5 gives 5 and disables it. Missing limit data counts as 0
            // and 0, which disables it.
            RedeemDiamondGuideDialog(
                title = stringResource(R.string.you_need_more_diamonds_tips),
                subtitle = stringResource(R.string.rule_tip),
                boldText = stringResource(R.string.watch_ad_to_get_free_tips),
                regularText = String.format(
                    stringResource(R.string.watch_ad_to_times_day_tips),
                    ((searchModel.value?.todayRemainCount
                        ?: 0) + (searchModel.value?.todayUsedCount ?: 0)).toString()
                ),
                data = searchModel.value,
                adEnabled = (searchModel.value?.todayUsedCount ?: 0) < ((searchModel.value?.todayRemainCount ?: 0) + (searchModel.value?.todayUsedCount ?: 0)),
                extraText = stringResource(R.string.exhange_now_tip),
                diamondCount = adRewardBalance.value,
                footerText = String.format(
                    stringResource(R.string.coin_to_diamond_num_formatt),
                    botNickName.value.toString(),
                    "1"
                ),
                isThirdPay = topUpPageVisibility.value,
                rechargeWay = trackWayState,
                products = bottomQuickPromptsList.value,
                onProductClick = { goods, _ ->
                    EventTracker2.getTracker().markPayStart(goods.id, "PAY_ORDER_FROM_SCENE_AI_BOT_CHAT")
                    goodItem = goods
                    if (payUiManager?.isPayable(payWayInfo) == true) {
                        // Third-party path; its result arrives later through the ThirdPayCallback
                        // set in onCreate, which relies on goodItem set just above.
                        payUiManager?.createOrder(goods.id, bot?.id ?: "", "PAY_ORDER_FROM_SCENE_AI_BOT_CHAT")
                    } else {
                        // Platform path; on a paid result the wallet is refreshed, the dialog
                        // closed, the purchase reported and the review popup offered.
                        vm.createRechargeOrder(goods) { paid ->
                            if (paid) {
                                vm.refreshUserWallet()
                                vm.setGoodsDialogVisible(false)
                                reportPurchase(goods)
                                // Passes the price as an Int, while reportPurchase divides it by
                                // 100 first.
                                CampaignManager.reportCoinPurchase(goods.price.toInt(), goods.id, "ai_chat")
                                ToastUtil.showText(successfulPurchaseText)
                                XpopupUtil.getInstance(this@AiChatActivity)
                                    .showAppStoreCommentPopup("payover_pop", false, null)
                            }
                        }
                    }
                },
                onClose = {
                    if (isJump.value) {
                        // With isJump set, closing shows the quit reminder and leaves the goods
                        // dialog open until that reminder's close action.
                        vm.setShowQuitDiamondDialog(true)
                    } else {
                        vm.setGoodsDialogVisible(false)
                    }
                },
                onAction = {
                    vm.setShowRedeemInfoDialog(true)
                },
                onAdSelectedChange = { isDismiss ->
                    if (isDismiss) {
                        EventTracker2.getTracker()
                            .track("ai_ad_click", JSONObject().apply {
                                put("character_id", bot?.id)
                            })
                        // The view model supplies the AdId with the order id; the ad flow is
                        // launched on the main dispatcher because it shows dialogs and toasts.
                        vm.applyDiamondGrantWithAd { ad ->
                            vm.viewModelScope.launch(Dispatchers.Main) {
                                showRewardAdFlow(ad)
                            }
                        }
                        // Sent as soon as the grant is requested, before the view model answers.
                        reportAdEvent("ad_click")
                    } else {
                        ToastUtil.showText(watchAdLimitToast)
                    }
                },
                header = {
                    if (topUpPageVisibility.value) {
                        // Shows the pay-way choices only when the top-up page flag is on.
                        payUiManager?.PayWayContent()
                    }
                }
            )
            // Called on each recomposition while the dialog shows; exposureReported makes only the
            // first call send events.
            reportDiamondExposure()
        } else {
            // Lets the next opening of the dialog send a fresh exposure.
            exposureReported = false
        }

        //Level Up Dialog
        if (showTemporaryTestQuickLink.value) {
            // Inside the branch, this reloads the level config each time the level-up dialog
            // enters composition.
            LaunchedEffect(Unit) {
                vm.requestClosenessLevelConfig()
            }
            // Both close and confirm only hide the dialog; the rule link opens the level rule
            // page.
            LevelDialog(
                title = stringResource(R.string.level_dialog_upgrades_title),
                levelConfig = payLocalGoods.value,
                speedLabel = stringResource(R.string.speed_up_tips),
                speedUpIconUrl = bot?.avatarUrl,
                userAvatarUrl = isLogin,
                heartRes = R.raw.heart_dark,
                currentCloseness = showLevelUpgrades.value,
                closeCLickListener = { vm.setLevelUpDialogVisible(false) },
                onConfirmListener = { vm.setLevelUpDialogVisible(false) },
                titleSparkTitle = stringResource(R.string.spark_level_tips),
                contentTitle = stringResource(R.string.spark_content_tips),
                sparkRulesTabTips = stringResource(R.string.rule_tip),
                openSparkRule = { AppRouter.navigate("/ai/level/rule") }
            )
        }
        //Level Remind Dialog
        if (showLevelDialog.value) {
            // Looks up the text for the current level (0 when level is null); an empty result
            // falls back to the default remind title.
            val levelRemindTips = vm.getLevelDescription(showLevelUpgrades.value.level ?: 0).orEmpty()
            LevelRemindDialog(
                botLevel = showLevelUpgrades.value.level ?: 0,
                levelUpIconUrl = if (TextUtils.isEmpty(levelRemindTips))
                    stringResource(R.string.level_remind_title_tips) else levelRemindTips,
                sparkRewardId = vm.getLevelDescription(showLevelUpgrades.value.level ?: 0),
                confirmTips = stringResource(R.string.level_got_it_tips),
                bottomTips = stringResource(R.string.level_remind_bottom_title_tips),
                lottieName = R.raw.flowers_lottie_json,
                onConfirm = { vm.setLevelGuideVisible(false) },
            )
        }
    }

    /**
     * Order matters: the bot and id are set in the view model before messages are requested, and
     * the pay manager gets both listeners before any product click can reach it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        botJson = intent?.getStringExtra("botJson")
        if (botJson != null) {
            bot = Gson().fromJson(botJson, Bot::class.java)
        }

        fromPage = intent?.getStringExtra("fromPage")
        // The elvis covers a null intent, so a missing extra and a missing intent both mean true.
        needBackToBotList = intent?.getBooleanExtra("is_need_back_to_bot_list", true) ?: true
        // 预热奖励广告
        RewardAdPreloadManager.preload(
            this,
            RewardAdPosition.AiChatDiamonds,
            listener = object : PreloadListener {
                // Empty listeners: this preload only warms the cache so showRewardAdDirect can
                // find a ready ad later.
                override fun onPreloadReady(ad: RewardAd) {
                }

                override fun onPreloadFailed(reason: PreloadFailure, error: LoadAdError?) {
                }
            }
        )
        // With bot JSON, closeness comes from the latest conversation or a default Closeness(0,
        // 0L, 1L), and the enter event is sent once the first message page loads.
        if (botJson != null && bot != null) {
            vm.setBotId(bot?.id)
            vm.updateCloseness(bot?.latestConversation?.closeness ?: Closeness(0, 0L, 1L))
            vm.requestMessageList(bot?.id.orEmpty(), isFirst = true) { trackChatEnterEvent() }
        } else {
            // Without bot JSON, the id comes from the "botId" extra, else from the "bot_id" query
            // parameter; TextUtils.isEmpty treats null and "" alike. With no id at all, nothing
            // loads.
            botId = intent?.getStringExtra("botId")
            if (TextUtils.isEmpty(botId)) {
                botId = IntentUtil.getIntentQueryParameter(intent, "bot_id")
            }
            botId?.let { id ->
                vm.setBotId(id)
                // The lambda parameter shadows the field, hence the explicit this.bot for the
                // assignment and the reads that follow.
                vm.requestBotDetail(id) { bot ->
                    this.bot = bot
                    vm.updateCloseness(this.bot?.latestConversation?.closeness ?: Closeness(0, 0L, 1L))
                    vm.requestMessageList(
                        id,
                        isFirst = true,
                    ) {
                        trackChatEnterEvent()
                    }
                }
            }
        }
        // Start time for the chat duration in trackChatLeave.
        vm.setLastTime(System.currentTimeMillis())
        // Initialize ThirdPayUIManager
        payUiManager = ThirdPayUIManager(this, true)
        // Each selection stores the way and recomputes the tracked recharge way from its method
        // code and payability, bumping exposureVersion even when the same way is picked again.
        payUiManager?.setItemClickListener(object : ThirdPayWayCallback {
            override fun onPayWaySelected(item: ThirdPayWayInfo, from: String) {
                payWayInfo = item
                trackWayState.value = trackWayState.value.copy(
                    value = resolveRechargeTrackWay(
                        item.methodCode,
                        payUiManager?.isPayable(item) == true
                    ),
                    exposureVersion = trackWayState.value.exposureVersion + 1
                )
            }
        })
        // 设置支付回调
        payUiManager?.setPayOrderListener(object : ThirdPayCallback {
            // goodItem holds the product from the last click; only a successful confirm refreshes
            // the wallet, closes the dialog and reports revenue.
            override fun onConfirmOrder(
                confirmOrderInfo: ThirdPayConfirmOrderInfo?,
                isSuccess: Boolean,
            ) {

                if (isSuccess) {
                    vm.refreshUserWallet()
                    vm.setGoodsDialogVisible(false)
                    ToastUtil.showText(getString(R.string.successfulpurchase))
                    XpopupUtil.getInstance(this@AiChatActivity)
                        .showAppStoreCommentPopup("payover_pop", false, null)
                    goodItem?.let { item ->
                        reportPurchase(item)
                    }
                } else {
                    ToastUtil.showRes(R.string.fail_purchase)
                }
            }

            // A failed order is shown and tracked as a user cancellation.
            override fun onOrderFailed(orderInfo: ThirdPayOrderInfo?) {
                ToastUtil.showRes(R.string.payment_cancelled)
                trackPayCancel()
            }

            // Marks the pay start for the created order and sends the pay trigger event with the
            // current way.
            override fun onOrderCreated(orderInfo: ThirdPayOrderInfo?) {
                EventTracker2.getTracker().markPayStart(goodItem?.id, "PAY_ORDER_FROM_SCENE_AI_BOT_CHAT")
                trackPayTriggerEvent()
            }
        })

    }

    override fun onDestroy() {
        // Closes the view model's SSE stream before the base teardown runs.
        vm.closeSse()
        super.onDestroy()
    }


    override fun onRestart() {
        super.onRestart()
        // Restarts the duration clock and clears the view model's pending count when the user
        // comes back.
        vm.setLastTime(System.currentTimeMillis())
        vm.pendingCount.value = 0
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the balance on every resume, so a top-up made on another page shows here.
        vm.refreshUserWallet()
    }

    override fun onStop() {
        super.onStop()
        // The cache is cleaned before it is saved to MMKV; the leave event follows.
        cacheBotListMessages()
        GlobalCacheUtil.getInstance().saveBotListDataToMMKV()
        trackChatLeave()
    }

    /**
     * Reads the cached list for the bot (key "" when bot is null), drops messages with the default
     * message id, copies typing messages with isTyping false and keeps other item types. A missing
     * cache writes an empty list.
     */
    private fun cacheBotListMessages() {
        val id = bot?.id ?: ""
        val messages =
            GlobalCacheUtil.getInstance().getBotListData(id)?.mapNotNull { item ->
                when (item) {
                    is AiChatItemMessage -> {
                        if (item.id == AppConstant.AIChat.DEFAULT_MESSAGE_ID) {
                            null // Filter out
                        } else {
                            // Also reset typing flags to avoid persisting typing state
                            if (item.isTyping) {
                                item.copy(isTyping = false)
                            } else item
                        }
                    }

                    else -> item
                }
            } ?: emptyList()
        GlobalCacheUtil.getInstance().addBotListData(id, messages)
    }

    /**
     * Opens the bot player for a sub video with its URL, cover and the current bot as JSON, with
     * chat hidden.
     */
    private fun openVideoPlayer(subSecVideo: AiChatVideoSub) {
        val extras = Bundle().apply {
            putString("url", subSecVideo.videoUrl)
            putString("imageUrl", subSecVideo.coverUrl)
            putBoolean("isShowChat", false)
            putString("play_source", "chat")
            putString("botJson", Gson().toJson(bot))
        }
        AppRouter.navigate("/ai/bot_player", extras)
    }

    private fun trackChatEnterEvent() {
        // mode_type is "free_chat" when free text is on, otherwise "drama_mode".
        val isFreeChat = vm.freeTextEnabled.value
        EventTracker2.getTracker().track(
            "enter_chat_page",
            JSONObject().apply {
                put("character_id", bot?.id ?: botId)
                put("mode_type", if (isFreeChat) "free_chat" else "drama_mode")
                put("from_page", fromPage)
            })
    }

    private fun trackChatLeave() {
        EventTracker2.getTracker().track(
            "chat_leave_page",
            JSONObject().apply {
                put("character_id", bot?.id ?: botId)
                // Whole seconds from the last setLastTime, e.g. 125400 ms gives 125.
                put("duration", (System.currentTimeMillis() - vm.getLastTime()) / 1000)
                put("message_count", vm.getSendMessageCount())
            })
    }

    /**
     * Builds the shared pay params for coin goods in the AI chat scene, then marks the order
     * native when the way is "purchase" or no way is picked, otherwise third_party; the support
     * flags are added only when a way is picked.
     */
    private fun trackPayTriggerEvent() {
        val obj = EventTracker2.getTracker().buildPayParams(
            dramaId = null,
            episodeIndex = 0,
            goodsId = goodItem?.id,
            goodsType = "coin",
            scene = "ai_chat",
            payMethod = resolvePayMethod(payWayInfo?.methodCode)
        )
        payWayInfo?.let { wayInfo ->
            obj.put(
                "third_party_or_native ",
                if (wayInfo.methodCode == "purchase") "native" else "third_party"
            )
            obj.put("support_unlock_all", false)
            obj.put("support_low_price_booking", false)
        } ?: obj.put("third_party_or_native ", "native")
        EventTracker2.getTracker().track(
            "playunlock_pay_trigger",
            obj
        )
    }

    private fun trackPayCancel() {
        val eventParams = EventTracker2.getTracker().buildPayParams(
            dramaId = null,
            episodeIndex = 0,
            goodsId = goodItem?.id,
            goodsType = "coin",
            scene = "ai_chat",
            payMethod = resolvePayMethod(payWayInfo?.methodCode)
        )
        // pay_type comes from resolvePayType and the support flags are always false here.
        eventParams.put("pay_type", resolvePayType(payWayInfo?.methodCode))
        eventParams.put("support_unlock_all", false)
        eventParams.put("support_low_price_booking", false)
        EventTracker2.getTracker().track(
            "payunlock_order_pay_cancel",
            eventParams
        )
    }

    /**
     * Any method that is not "purchase" is reported as "lanlatia_iap", including a null method.
     */
    private fun resolvePayType(payMethodCode: String?): String {
        return if (payMethodCode == "purchase") {
            "google_play"
        } else {
            "lanlatia_iap"
        }
    }

    /**
     * "purchase" maps to "google_play"; any other code is passed through as is, and null becomes
     * an empty string.
     */
    private fun resolvePayMethod(payMethodCode: String?): String {
        return if (payMethodCode == "purchase") {
            "google_play"
        } else {
            payMethodCode.orEmpty()
        }
    }

    private fun reportPurchase(item: GoodItemBean) {
        // The price is divided by 100 before toFloat, so the result follows the rules of price's
        // own numeric type.
        EventTracker2.getTracker()
            .reportPurchase((item.price / 100).toFloat())
    }

    /**
     * Checks run in order: order id, ad unit, consent, preloaded show, then waiting on a load in
     * progress; only when all those fall through is a fresh ad loaded here. Each early exit
     * dismisses the loading dialog and shows an error toast.
     */
    private fun showRewardAdFlow(adData: AdId) {
        try {
            // The loading dialog goes on the current foreground activity, if there is one.
            val activity = ActivityManager.getInstance().currentActivity
            if (activity != null) {
                // 显示 loading 提示
                LoadingDialogManager.getInstance().show(activity, "")
            }
            val orderId = adData.orderId
            // A blank order id ends the flow; it is also logged with its reason.
            if (orderId.isNullOrBlank()) {
                LoadingDialogManager.getInstance().dismiss()
                ToastUtil.showRes(R.string.watched_ad_error_tips)
                reportAdEvent("ad_request", "failed")
                LogUtils.appDebugInfo(logTag, adLogPrefix + "reward ad show skipped reason:empty_order_id")
                return
            }
            val position = RewardAdPosition.AiChatDiamonds
            // This local adUnitId hides the field of the same name for the rest of the method.
            val state = RewardAdUnitResolver.resolveAdUnit(position)
            val adUnitId = state.adUnitId

            if (adUnitId.isBlank()) {
                ToastUtil.showRes(R.string.watched_ad_error_tips)
                LoadingDialogManager.getInstance().dismiss()
                reportAdEvent("ad_request", "failed")
                return
            }
            // Check if ad is available
            if (!AdConsentManager.getConsentState().canRequestAds) {
                // Ad requests are not allowed under the current consent state, so the flow stops
                // with a no-ads toast.
                ToastUtil.showRes(R.string.no_ads_to_watch)
                LoadingDialogManager.getInstance().dismiss()
                reportAdEvent("ad_request", "failed")
                return
            }

            // A preloaded ad shown here ends the flow; its callbacks handle the reward.
            if (showRewardAdDirect(adData)) return

            // showAd returned false; if SDK says loading, allow callbacks to arrive
            if (RewardAdPreloadManager.getState(position) == RewardAdPreloadState.Loading) {
                // While the preload is still loading, this waits for it: when it is ready, the
                // show is retried, and if that or the load fails, the whole flow runs again from
                // its first check.
                ToastUtil.showRes(R.string.iaa_ad_loading)
                RewardAdPreloadManager.preload(
                    this@AiChatActivity,
                    position,
                    listener = object : PreloadListener {
                        override fun onPreloadReady(ad: RewardAd) {
                            if (!showRewardAdDirect(adData)) {
                                // 若仍未显示，回退直接请求
                                showRewardAdFlow(adData)
                            }
                        }

                        override fun onPreloadFailed(reason: PreloadFailure, error: LoadAdError?) {
                            showRewardAdFlow(adData)
                        }
                    }
                )
                return
            }

            // showAd returned false and SDK not loading -> direct request
            LogUtils.appDebugInfo(
                logTag,
                adLogPrefix + "reward ad direct load start position:" + position.value + " adUnit:" + adUnitId +
                    " geoTier:" + state.geoTier.value + " orderId:" + adData.orderId
            )
            // Holds the loaded ad until it is dismissed.
            var sAd: RewardAd? = null
            val extras = mutableMapOf<String, Any>(
                "ad_position" to "ai_chat_dimonds",
                "adId" to adUnitId,
                "geo_tier" to state.geoTier.value
            )
            orderId.takeIf { it.isNotEmpty() }?.let { extras["orderId"] = it }
            // Missing custom data is sent as an empty string; the paid event goes to revenue
            // reporting, and a successful load closes the loading dialog and shows the ad at once.
            RewardAd.Builder(this, adUnitId, adData.customDataString ?: "")
                .withExtras(extras)
                .withOnPaidEvent { ad, adValue ->
                    AdRevenueReporter.reportAdRevenue(ad, adValue)
                }
                .withOnLoadSuccess { ad ->
                    sAd = ad
                    LoadingDialogManager.getInstance().dismiss()
                    // On the reward, the balance is snapshotted before registerRewardCallback, so
                    // the wallet refresh can be compared against it.
                    ad.show(this@AiChatActivity) { _ ->
                        rewardGranted = true
                        rewardCount = vm.diamondBalance.value
                        registerRewardCallback()
                        vm.requestDiamondAdLimit()
                    }
                }
                .withOnDismissed { _, _ ->
                    sAd = null
                }
                .withOnLoadFailure { ad, error ->
                    ToastUtil.showText(resources.getString(R.string.watched_ad_error_tips))
                    LoadingDialogManager.getInstance().dismiss()
                    // A load failure is reported both as a failed request and as a failed fill,
                    // with the error code, then logged to Sentry.
                    reportAdEvent("ad_request", "failed", error.code, ad.resolvedPlatform, ad)
                    reportAdEvent("ad_fill", "failed", error.code, ad.resolvedPlatform, ad)
                    SentryManager.info(
                        "AD",
                        "chat Ad load error: " + error.message + " code: " + error.code
                    )
                }
                .build2()
        } catch (e: Exception) {
            // Any exception in the flow still closes the loading dialog, so it is not left on
            // screen.
            LoadingDialogManager.getInstance().dismiss()
            e.printStackTrace()
        }
    }

    /**
     * Returns true only when the preload manager reports Shown; any other result sends the caller
     * on to its fallbacks.
     */
    private fun showRewardAdDirect(adData: AdId): Boolean {
        val extras = mutableMapOf<String, Any>("ad_position" to "ai_chat_dimonds")
        adData.orderId?.takeIf { it.isNotEmpty() }?.let { extras["orderId"] = it }
        val shown = RewardAdPreloadManager.show(
            this@AiChatActivity,
            RewardAdShowRequest(
                RewardAdPosition.AiChatDiamonds,
                adData.customDataString ?: "",
                adData.orderId ?: "",
                extras
            ),
            object : RewardedAdCallback {
                override fun onAdClicked(ad: RewardAd) {
                    reportAdEvent("ad_creative_click", adPlatform = ad.resolvedPlatform, ad = ad)
                }

                override fun onAdFailedToShow(ad: RewardAd, adError: AdError) {
                    LoadingDialogManager.getInstance().dismiss()
                    ToastUtil.showText(resources.getString(R.string.watched_ad_error_tips))
                    // Reports with the field adUnitId, which holds the platform from the last
                    // onAdLoaded.
                    reportAdEvent("ad_fill", "failed", adError.code, adUnitId, ad)
                }

                override fun onAdShown(ad: RewardAd) {
                    reportAdEvent("ad_show", adPlatform = ad.resolvedPlatform, ad = ad)
                }

                override fun onUserEarnedReward(ad: RewardAd, rewardItem: RewardItem) {
                    // Kept so the later ad_reward_grant report can name this ad.
                    rewardAd = ad
                    reportAdEvent("ad_play_complete", adPlatform = ad.resolvedPlatform, ad = ad)
                }

                override fun onAdDismissed(
                    ad: RewardAd,
                    success: Boolean,
                    extras: Map<String, Any>?
                ) {
                    // Only a dismissal flagged successful grants the reward; it takes the same
                    // snapshot and wallet refresh path as the direct-load reward.
                    if (!success) return
                    rewardGranted = true
                    rewardCount = vm.diamondBalance.value
                    registerRewardCallback()
                    vm.requestDiamondAdLimit()
                }

                override fun onAdLoaded(ad: RewardAd) {
                    // Stores the resolved platform for later reports, then closes the loading
                    // dialog and reports fill and request success.
                    adUnitId = ad.resolvedPlatform
                    LoadingDialogManager.getInstance().dismiss()
                    reportAdEvent("ad_fill", "succeed", adPlatform = adUnitId, ad = ad)
                    reportAdEvent("ad_request", "succeed", adPlatform = adUnitId, ad = ad)
                }
            }
        )
        return shown == RewardAdShowResult.Shown
    }

    private fun reportDiamondExposure() {
        // Once set, later calls return until the goods dialog hides and the flag is reset.
        if (exposureReported) return
        exposureReported = true
        ViewExposureEventUtil.sendExposureNoView("ad_exposure", JSONObject().apply {
            put("ad_position", "ai_chat_dimonds")
        })
        ShowEventUtil.sendSkuListPopupShowEvent(
            "ai_chat",
            null
        )
    }

    /**
     * Sends the event with fixed position and reward type; app_position carries status only for
     * ad_reward_grant, where status holds the diamond gain.
     */
    private fun reportAdEvent(
        event: String,
        status: String? = null,
        errorCode: Int? = null,
        adPlatform: String? = null,
        ad: RewardAd? = null,
    ) {
        RewardAdAnalytics.trackEvent(
            event,
            adUnitId = adPlatform,
            extra = *arrayOf(
                "ad_position" to "ai_chat_dimonds",
                "status" to status,
                "error_code" to errorCode,
                "ad_platform" to ad?.resolvedPlatform,
                "app_position" to if ("ad_reward_grant" == event) status else null,
                "ad_reward_type" to "diamonds"
            )
        )
    }

    /**
     * Refreshes the wallet after a reward; a failed request or a coin count not above rewardCount
     * (e.g. 30 then 30) clears rewardGranted and shows a grant failure. Otherwise the flag stays
     * set for the balance-keyed effect in AiChatScreen.
     */
    private fun registerRewardCallback() {
        vm.refreshUserWallet { isRequestSuccess, coin ->
            if (!isRequestSuccess || coin <= rewardCount) {
                rewardGranted = false
                ToastUtil.showText(getString(R.string.iaa_reward_grant_failed))
            }
        }
    }

    /**
     * Page name taken from the shared page dictionary.
     */
    override fun getPageName(): String = PageDictionary.AI_CHAT.value


}
