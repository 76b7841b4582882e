/*
 * Composes the AI chat screen body from many State objects that the caller owns. Inside a black
 * box, it stacks a background image and an optional muted card video, both shifted up by offsetPx.
 * Above those sit the chat content wrapped in ContentContainer and, when requested, a reply-option
 * popup. After the box, guide overlays are composed one by one, each gated by its own visibility
 * state. User actions from the popup and overlays go through companion helpers to AiChatViewModel,
 * which changes the flags this class reads on its next recomposition.
 */
package com.calvatec.app.ai.activity

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import com.obrovan.library.titlebar.compose.chat.ChatOptionPopup
import com.obrovan.library.titlebar.compose.overlay.EditGuideOverLay
import com.obrovan.library.titlebar.compose.overlay.ImageOverlay
import com.obrovan.library.titlebar.compose.overlay.LastBotMsgGuideOverlay
import com.obrovan.library.titlebar.compose.overlay.LastNextLastMsgOverlay
import com.obrovan.library.titlebar.compose.overlay.LevelGuideOverlay
import com.calvatec.app.R.drawable
import com.calvatec.app.R.raw
import com.calvatec.app.R.string
import com.calvatec.app.ai.viewmodel.AiChatViewModel
import com.calvatec.playervideo.lib.AliyunRenderView
import app.titlebar.container.ContentContainer

/**
 * Takes the Composer and change flags through invoke, so an instance can be passed wherever a
 * composable lambda of that shape is expected; it only reads the State objects it is given, apart
 * from the video flag it remembers itself.
 */
class AiChatScreenBody(
    private val lastNextRect: androidx.compose.runtime.MutableState<Rect>,
    private val model: AiChatViewModel,
    private val guideShownRef: kotlin.jvm.internal.Ref.ObjectRef<androidx.compose.runtime.State<Boolean>>,
    private val keyboardController: androidx.compose.ui.platform.SoftwareKeyboardController?,
    private val activity: AiChatActivity,
    private val aiState: androidx.compose.runtime.State<Any?>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val guideVisibleRef: kotlin.jvm.internal.Ref.ObjectRef<androidx.compose.runtime.State<Boolean>>,
    private val overlayOffset: androidx.compose.runtime.State<androidx.compose.ui.unit.IntOffset>,
    private val levelGuideVisible: androidx.compose.runtime.State<Boolean>,
    private val closeness: androidx.compose.runtime.State<com.valvazo.playhouse.model.entity.Closeness>,
    private val levelGuideRect: androidx.compose.runtime.State<Rect>,
    private val editGuideVisible: androidx.compose.runtime.State<Boolean>,
    private val lastMsgGuideVisible: androidx.compose.runtime.State<Boolean>,
    private val lastMessage: androidx.compose.runtime.State<com.valvazo.playhouse.model.entity.AiChatItemMessage?>,
    private val offsetPx: Int,
    private val uiStatusState: androidx.compose.runtime.State<Any?>,
    private val nestedScroll: com.calvatec.app.ai.activity.AiChatNestedScrollConnection,
    private val botTextState: androidx.compose.runtime.State<Any?>,
    private val levelRemindState: androidx.compose.runtime.State<Any?>,
    private val listState: LazyListState,
    private val replyVisibleState: androidx.compose.runtime.State<Any?>,
    private val typingState: androidx.compose.runtime.State<Any?>,
    private val botJsonText: String,
    private val chatReadyState: androidx.compose.runtime.State<Any?>,
    private val chatPageState: androidx.compose.runtime.State<Any?>,
    private val adVisibleState: androidx.compose.runtime.MutableState<Any?>,
    private val messageCountState: androidx.compose.runtime.MutableIntState,
    private val rewardCountState: androidx.compose.runtime.MutableIntState,
    private val guideStepState: androidx.compose.runtime.MutableState<Any?>,
    private val guideFlagState: androidx.compose.runtime.MutableState<Any?>,
    private val optionState: androidx.compose.runtime.State<Any?>,
    private val sendingState: androidx.compose.runtime.State<Any?>,
    private val adLoadedState: androidx.compose.runtime.State<Any?>,
    private val quitState: androidx.compose.runtime.State<Any?>,
    private val levelState: androidx.compose.runtime.State<Any?>,
    private val chatOptionsState: androidx.compose.runtime.State<Any?>,
    private val exposureState: androidx.compose.runtime.State<Any?>,
    private val networkState: androidx.compose.runtime.State<Any?>,
    private val contentPadding: PaddingValues,
    private val botState: androidx.compose.runtime.State<Any?>,
    private val replyListState: androidx.compose.runtime.State<Any?>,
    private val inputFocusState: androidx.compose.runtime.State<Any?>,
    private val keyboardState: androidx.compose.runtime.State<Any?>,
    private val lastGuideState: androidx.compose.runtime.State<Any?>,
    private val lastBotState: androidx.compose.runtime.State<Any?>,
    private val loadingState: androidx.compose.runtime.State<Any?>,
    private val replyListSource: androidx.compose.runtime.State<Any?>,
    private val inputVisibleState: androidx.compose.runtime.State<Any?>,
    private val overlayFlagState: androidx.compose.runtime.State<Any?>
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // Box draws its children in order, so the background image is at the bottom, then the
        // video, then the content, and the popup is on top.
        Box(
            modifier = Modifier.fillMaxWidth().wrapContentHeight()
                .background(Color.Black),
            contentAlignment = Alignment.TopStart
        ) {
            // A missing bot or a null URL both give "" as the image model.
            val backgroundUrl = AiChatActivity.getBot(activity)?.backgroundImageUrl ?: ""
            // The offset lambda runs at placement, so changing offsetPx shifts the image without
            // re-measuring it.
            AsyncImage(
                model = backgroundUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
                    .offset(offset = { AiChatScreenBody.negativeYOffsetBackground(offsetPx, this) }),
                contentScale = ContentScale.Crop,
            )
            // The video layer is composed only when the bot has a non-empty cardVideoUrl; a null
            // bot or null URL becomes "" and skips it.
            val videoUrl = AiChatActivity.getBot(activity)?.cardVideoUrl ?: ""
            if (TextUtils.isEmpty(videoUrl).not()) {
                // The flag starts true, so the video view is created on first composition. It is
                // handed to the player listener in createVideoView, and once it turns false the
                // AndroidView leaves the composition.
                val isVideoReady = remember { mutableStateOf(true) }
                if (isVideoReady.value) {
                    AndroidView(
                        factory = { ctx -> AiChatScreenBody.createVideoView(activity, isVideoReady, ctx) },
                        modifier = Modifier.fillMaxSize()
                            .offset { AiChatScreenBody.negativeYOffsetVideo(offsetPx, this) },
                        update = { view -> AiChatScreenBody.onVideoViewUpdate(view) })
                }
                // Keyed on cardVideoUrl, so CardVideoEffect is cancelled and started again
                // whenever the bot's video URL changes.
                LaunchedEffect(
                    key1 = AiChatActivity.getBot(activity)?.cardVideoUrl,
                    block = CardVideoEffect(activity))
            }
            // uiStatusState decides through getUiStatusWrapper whether the empty, error or content
            // state is shown; retrying starts the chat again for the current bot.
            ContentContainer(
                state = AiChatActivity.getUiStatusWrapper(uiStatusState),
                modifier = Modifier.fillMaxSize(),
                emptyImageRes = drawable.ic_feedback_no_data,
                emptyText = string.inbox_empty_tip,
                onRetry = { AiChatScreenBody.startBotChat(model, activity) },
                content = AiChatScreenContent(
                    offsetPx,
                    activity,
                    closeness,
                    model,
                    nestedScroll,
                    botTextState,
                    levelRemindState,
                    listState,
                    replyVisibleState,
                    typingState,
                    botJsonText,
                    chatReadyState,
                    chatPageState,
                    adVisibleState,
                    messageCountState,
                    rewardCountState,
                    guideStepState,
                    guideFlagState,
                    optionState,
                    sendingState,
                    lastNextRect,
                    keyboardController,
                    adLoadedState,
                    guideShownRef,
                    quitState,
                    levelState,
                    chatOptionsState,
                    exposureState,
                    networkState,
                    contentPadding,
                    botState,
                    replyListState,
                    inputFocusState,
                    keyboardState,
                    lastGuideState,
                    lastBotState,
                    loadingState,
                    replyListSource)
            )
            // Holds just the result of isChatOptionPopupVisible(inputVisibleState).
            var shouldShowInput = false
            if (AiChatActivity.isChatOptionPopupVisible(inputVisibleState)) {
                shouldShowInput = true
            }
            if (shouldShowInput) {
                // A full-size layer behind the popup receives taps through TapGestureHandler; with
                // Unit as its key, the gesture block is installed once and is not restarted on
                // recomposition.
                Box(
                    modifier = Modifier.fillMaxSize().pointerInput(
                        key1 = Unit, block = TapGestureHandler
                    ), contentAlignment = Alignment.TopStart
                ) {
                    // Sits at the bottom centre and takes input of up to 800 characters. Sending
                    // passes the text to the view model and then hides the options; dismissing
                    // only hides them.
                    ChatOptionPopup(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        smallTitle = stringResource(string.rephrase_it_tips),
                        mainTitle = stringResource(string.latest_reply),
                        hint = stringResource(string.reply_options_tips),
                        inputHint = stringResource(string.text_field_place_holder),
                        cancelText = stringResource(string.clear_tips),
                        sendText = stringResource(string.send_tips),
                        cardOptions = AiChatActivity.getListStateWrapper(replyListSource),
                        inputMaxLength = 800,
                        onDismiss = { AiChatScreenBody.hideChatOptions(model) },
                        onSend = { content -> AiChatScreenBody.sendMessage(model, activity, content) })
                }
            }
        }
        // Composed outside the black box, and positioned from the rectangle currently held in
        // lastNextRect.
        if (AiChatActivity.isLastNextOverlayVisible(overlayFlagState)) {
            LastNextLastMsgOverlay(lastNextRect = lastNextRect.value, onDismiss = {
                AiChatScreenBody.dismissLastNextOverlay(model)
            })
        }
        // The value is read without being used, so this scope still observes the flag
        guideShownRef.element.value
        // Shown only while the guide is visible and not yet marked shown. Both States are read
        // through Ref.ObjectRef.element on each composition, so if the caller points a ref at
        // another State, that State is used.
        if (guideVisibleRef.element.value && guideShownRef.element.value.not()) ImageOverlay(
            offset = overlayOffset.value,
            onDismiss = { AiChatScreenBody.dismissLevelGuide(model) })
        // Builds the level guide's texts and progress from the bot and the current closeness.
        if (levelGuideVisible.value) {
            // A null bot name falls back to "" before String.format, the same as botHint.
            val leftTip = String.format(
                stringResource(string.chat_level_guide_content_tip),
                AiChatActivity.getBot(activity)?.name ?: "")
            val rightTip = stringResource(string.next_tip)
            val botHint = AiChatActivity.getBot(activity)?.name ?: ""
            // For example, a closeness level of 3 gives the label "Lv.3".
            val levelText = "Lv.${closeness.value.level}"
            // A null current point counts as 0 and a null target as 1. For example, 30 of 120
            // points gives progress 0.25, and a null current point with any target gives 0.
            val current = (closeness.value.currentPoint ?: 0).toFloat()
            val next = (closeness.value.nextLevelNeedPoint ?: 1).toFloat()
            LevelGuideOverlay(
                leftText = leftTip,
                rightText = rightTip,
                botHint = botHint,
                levelText = levelText,
                progress = current / next,
                levelRect = levelGuideRect.value,
                onDismiss = { AiChatScreenBody.dismissLevelGuideAndUpdate(model) })
        }
        // The keyboard is hidden on every composition while this guide is visible; with a null
        // controller, nothing is hidden.
        if (editGuideVisible.value) {
            keyboardController?.hide()
            EditGuideOverLay(onDismiss = { AiChatScreenBody.dismissEditGuide(model) })
        }
        // The null check in this condition is what guards the !! below.
        if (lastMsgGuideVisible.value && lastMessage.value != null) {
            keyboardController?.hide()
            LastBotMsgGuideOverlay(
                aiChatItemMessage = lastMessage.value!!,
                botName = AiChatActivity.getBot(activity)?.name,
                botIconUrl = AiChatActivity.getBot(activity)?.avatarUrl,
                startIcon = raw.last_bot_guide_heart_lottie_json,
                endIcon = raw.last_bot_guide_bg_lottie_json,
                guideTip = String.format(
                    stringResource(string.last_msg_guide_tip),
                    AiChatActivity.getBot(activity)?.name),
                nextTip = stringResource(string.next_tip),
                onDismiss = { AiChatScreenBody.dismissLastBotGuide(model) },
                onHide = { AiChatScreenBody.setTransparentStatusBar(activity) })
        }
    }

    // Helpers used as the bodies of the callbacks above; each one takes what it needs as
    // parameters instead of capturing the instance.
    companion object {
        /**
         * Ignores density and moves the image up by offsetPx pixels, e.g. offsetPx 120 gives
         * IntOffset(0, -120).
         */
        private fun negativeYOffsetBackground(offsetPx: Int, density: androidx.compose.ui.unit.Density): androidx.compose.ui.unit.IntOffset {
            return IntOffset(0, -offsetPx)
        }

        /**
         * A missing bot or bot id starts the chat with "" as the id.
         */
        private fun startBotChat(model: AiChatViewModel, activity: AiChatActivity) {
            model.startChat(AiChatActivity.getBot(activity)?.id ?: "")
        }

        private fun hideChatOptions(model: AiChatViewModel) {
            model.setOptionsVisible(false)
        }

        /**
         * The bot id is passed as it is, possibly null. The message is sent before the options are
         * hidden, so the popup closes after each send.
         */
        private fun sendMessage(model: AiChatViewModel, activity: AiChatActivity, content: String) {
            model.sendTextMessage(AiChatActivity.getBot(activity)?.id, content = content)
            model.setOptionsVisible(false)
        }

        /**
         * Gives the video the same upward shift as the background image, so the two layers stay
         * lined up.
         */
        private fun negativeYOffsetVideo(offsetPx: Int, density: androidx.compose.ui.unit.Density): androidx.compose.ui.unit.IntOffset {
            return IntOffset(0, -offsetPx)
        }

        /**
         * Creates the player view on first composition and hands it to the activity through
         * setRenderView. It crops to fill, plays once with sound off, and reports state changes to
         * VideoPlayerListener with isVideoReady. Only its TextureView goes into the layout, so the
         * render view itself is reached through the activity and the listener.
         */
        private fun createVideoView(activity: AiChatActivity, isVideoReady: androidx.compose.runtime.MutableState<Boolean>, ctx: android.content.Context): android.view.TextureView {
            val renderView = AliyunRenderView(ctx)
            AiChatActivity.setRenderView(activity, renderView)
            renderView.setScaleMode(com.aliyun.player.IPlayer.ScaleMode.SCALE_ASPECT_FILL)
            renderView.setLoop(false)
            renderView.setMute(true)
            renderView.setStateListener(VideoPlayerListener(renderView, isVideoReady))
            val textureView = renderView.textureView
            return textureView
        }

        /**
         * The update callback does nothing, so recomposition never changes the player settings
         * made in createVideoView.
         */
        private fun onVideoViewUpdate(view: android.view.TextureView) {
        }

        private fun dismissLastNextOverlay(model: AiChatViewModel) {
            model.setLastNextVisible(false)
        }

        private fun dismissLevelGuide(model: AiChatViewModel) {
            model.setLevelGuideVisible(false)
        }

        /**
         * Sets the level-guide shown flag to false and then saves the guide state through the view
         * model.
         */
        private fun dismissLevelGuideAndUpdate(model: AiChatViewModel) {
            model.setLevelGuideShown(false)
            model.saveGuideState()
        }

        /**
         * Hides the edit guide and marks it as shown, with no save call here.
         */
        private fun dismissEditGuide(model: AiChatViewModel) {
            model.setEditGuideVisible(false)
            model.setEditGuideShown(true)
        }

        /**
         * Hides the last-message guide and then saves the guide state.
         */
        private fun dismissLastBotGuide(model: AiChatViewModel) {
            model.setLastBotGuideVisible(false)
            model.saveGuideState()
        }

        /**
         * Runs when the last-message guide hides. It resets the bar settings, then sets a light
         * status bar font and a transparent status bar, and a transparent navigation bar colour at
         * 0.9 alpha. init applies the chain to the activity.
         */
        private fun setTransparentStatusBar(activity: AiChatActivity) {
            com.gyf.immersionbar.ImmersionBar.with(activity).reset()
                .statusBarDarkFont(false, 1.0f).transparentStatusBar()
                .navigationBarColor(com.valvazo.base.R.color.transparent, 0.9f).init()
        }
    }
}
