/*
 * Renders the AI chat screen as one Compose tree and sends user actions to AiChatViewModel, the
 * hosting AiChatActivity or the app router. Layout runs top to bottom: a title bar, then a
 * weighted Box holding the message list and a floating message box, then a bottom column. That
 * bottom column stacks the inspiration list, bottom settings, input bar, clear and share row and
 * reply options, each behind its own state test. The screen reads many State holders passed in at
 * construction. It writes size and bounds into a few MutableState holders here and hands the same
 * holders to message items and box content. Companion functions hold the callback bodies, and many
 * of them hide the keyboard, close menus or stop ExoAudioPlayer around their view-model calls.
 */
package com.calvatec.app.ai.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import chat.inspiration.AiChatInspirationList
import chatui.ChatReplayOptionsListView
import com.blankj.utilcode.util.E_2
import com.obrovan.library.titlebar.compose.chat.AiChatBottomClearAndShare
import com.obrovan.library.titlebar.compose.chat.AiChatBottomMessageBox
import com.obrovan.library.titlebar.compose.chat.AiChatBottomSetting
import com.obrovan.library.titlebar.compose.chat.AiChatInputBar
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.AiChatInspirationCostDiamondPayConfig
import com.valvazo.playhouse.model.entity.AiChatInspirationItem
import com.valvazo.playhouse.model.entity.AiChatItemMessage
import com.valvazo.playhouse.model.entity.AiChatReplayOptionItem
import com.valvazo.playhouse.model.entity.Closeness
import com.calvatec.app.R
import com.calvatec.app.ai.viewmodel.AiChatViewModel
import com.valtano.lib.exoplayer.ExoAudioPlayer
import kotlin.jvm.internal.Ref
import app.ui.AppRouter as Router
import titlebar.AiChatTitleBar

/**
 * Holds no state of its own: every constructor value is a private val captured when the screen is
 * built. invoke reads the .value of the State holders during composition, so Compose recomposes
 * when they change. The replyStateX names do not tell what they hold; their role comes only from
 * how invoke uses them, for example replyStateC gating the message box and replyStateP choosing
 * between input bar and reply options.
 */
class AiChatScreenContent(
    private val offsetPx: Int,
    private val activity: AiChatActivity,
    private val closenessState: State<Closeness>,
    private val viewModel: AiChatViewModel,
    private val nestedScrollConnection: NestedScrollConnection,
    private val countState: State<Int>,
    private val messageListVisible: State<Boolean>,
    private val listState: LazyListState,
    private val messagesState: State<List<AiChatItemMessage>>,
    private val replyStateB: State<Boolean>,
    private val botIdText: String,
    private val replyStateC: State<Boolean>,
    private val replyStateD: State<Boolean>,
    private val widthState: MutableState<Dp>,
    private val listHeightState: MutableIntState,
    private val titleHeightState: MutableIntState,
    private val inputValueState: MutableState<Long>,
    private val bottomRectState: MutableState<Rect?>,
    private val replyStateE: State<AiChatItemMessage?>,
    private val messageBoxState: State<Boolean>,
    private val messageBoxRectState: MutableState<Rect?>,
    private val keyboardController: SoftwareKeyboardController?,
    private val replyStateF: State<Boolean>,
    private val rectRef: Ref.ObjectRef<State<Boolean>>,
    private val replyStateG: State<AiChatInspirationCostDiamondPayConfig?>,
    private val replyStateH: State<Boolean>,
    private val replyStateI: State<String>,
    private val replyStateJ: State<Boolean>,
    private val replyStateK: State<Boolean>,
    private val paddingValues: PaddingValues,
    private val replyStateL: State<Boolean>,
    private val replyStateM: State<List<AiChatInspirationItem>>,
    private val replyStateN: State<Boolean>,
    private val replyStateO: State<Boolean>,
    private val replyStateP: State<Boolean>,
    private val replyStateQ: State<String>,
    private val replyStateR: State<Boolean>,
    private val replyStateS: State<List<AiChatReplayOptionItem>>
) {
    // Operator form lets a caller write screenContent() inside a composable; it must run in
    // composition because it reads LocalDensity and string resources.
    @Composable
    operator fun invoke() {
        // Children order sets screen order: title bar first, the weighted Box taking leftover
        // height, then the bottom column sized to its contents.
        Column(
            modifier = Modifier.background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val closeness: Closeness = closenessState.value
            // Fraction of the way to the next closeness level. A null currentPoint counts as 0 and
            // a null nextLevelNeedPoint as 1, so 30 points of 120 gives 0.25 and missing data
            // gives 0.
            val progress: Float =
                (closeness.currentPoint?.toFloat() ?: 0f) / (closeness.nextLevelNeedPoint?.toFloat()
                    ?: 1f)
            // The bar is drawn shifted up by offsetPx. Its clear action turns voice input on, its
            // share action and title tap both make the input bar visible, and its reported bounds
            // are stored in the view model as the bottom rect.
            AiChatTitleBar(
                modifier = Modifier.fillMaxWidth().offset { negativeIntOffset(offsetPx, this) },
                icon = R.drawable.ic_back_arrow,
                title = activity.getBot()?.name.orEmpty(),
                subtitle = "Lv.${closeness.level}",
                count = AiChatActivity.getTitleCount(countState),
                progress = progress,
                onBack = { finishActivity(activity) },
                onClear = { setVoiceInputActive(viewModel) },
                onShare = { showInputBar(viewModel) },
                onBoundsChange = { rect -> updateBottomRect(viewModel, rect) },
                onTitleClick = { enableChatInput(viewModel) }
            )
            // weight(1f) gives this Box all height left after the title bar and bottom column are
            // measured; scroll events from the list also pass through the supplied nested scroll
            // connection.
            Box(
                modifier = Modifier.weight(1f).fillMaxWidth().nestedScroll(nestedScrollConnection),
                contentAlignment = Alignment.TopStart
            ) {
                if (messageListVisible.value) {
                    // Runs on every composition of this branch, so the inspiration flag in the
                    // view model is held false for as long as the message list is shown.
                    viewModel.setInspirationVisible(false)
                    // Built from the same offsetPx as the title bar shift, converted to dp with
                    // the current density and then negated.
                    val topPadding: Dp = with(LocalDensity.current) { -offsetPx.toDp() }
                    // Every size change writes the new height into listHeightState. Scroll
                    // position lives in the shared listState, so code outside the list can read or
                    // move it.
                    LazyColumn(
                        modifier = Modifier
                            .onSizeChanged { size -> updateListHeight(listHeightState, size) }
                            .padding(top = topPadding),
                        state = listState,
                        reverseLayout = false
                    ) {
                        // The LazyListScope receiver goes in explicitly as the last argument;
                        // titleHeightState is handed over as the countState parameter.
                        buildMessageList(
                            messagesState,
                            viewModel,
                            activity,
                            botIdText,
                            listState,
                            titleHeightState,
                            replyStateB,
                            inputValueState,
                            bottomRectState,
                            this
                        )
                    }
                }
                // The floating message box appears only while replyStateC is true and sits at the
                // bottom end of the Box, above the list.
                if (replyStateC.value) {
                    // The view model decides from the last message held in replyStateE whether
                    // message actions are enabled.
                    val messageEnabled: Boolean =
                        viewModel.isMessageEnabled(AiChatActivity.getLastMessageWrapper(replyStateE))
                    // Base gap of 15.dp, raised by widthState while replyStateD is true: with
                    // widthState at 48.dp the gap becomes 63.dp.
                    val boxModifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(bottom = 15.dp + (if (replyStateD.value) widthState.value else 0.dp))
                    val expanded: Boolean = AiChatActivity.isMessageBoxExpanded(messageBoxState)
                    // The first callback clears selection, closes menus and stops audio; the
                    // second stores the box's reported bounds in messageBoxRectState.
                    AiChatBottomMessageBox(
                        boxModifier,
                        expanded,
                        { clearAndStopAudio(viewModel) },
                        { rect -> updateInputRect(messageBoxRectState, rect) }
                    ) {
                        // The box content gets the same listState, inputValueState and
                        // bottomRectState holders as the message items, so both sides share those
                        // values.
                        AiChatMessageBoxContent(
                            activity,
                            viewModel,
                            botIdText,
                            messageEnabled,
                            replyStateE,
                            keyboardController,
                            replyStateF,
                            listState,
                            inputValueState,
                            bottomRectState
                        )
                    }
                }
            }
            // The input bar and the reply options use opposite tests on replyStateP, so at most
            // one of them shows; the other children are gated independently and may appear
            // together.
            Column(
                modifier = Modifier.fillMaxWidth().background(Color.White),
                verticalArrangement = Arrangement.Bottom
            ) {
                // rectRef is dereferenced through element at composition time; inspiration shows
                // only while replyStateL is true and that inner state is false.
                if (AiChatActivity.isBoolStateTrue(replyStateL) && !rectRef.element.value) {
                    val inspirationList: List<AiChatInspirationItem> =
                        AiChatActivity.getInspirationList(replyStateM)
                    val payConfig: AiChatInspirationCostDiamondPayConfig? = replyStateG.value
                    val chatAvailable: Boolean = viewModel.isChatAvailable()
                    val loading: Boolean = AiChatActivity.isInspirationLoading(replyStateN)
                    // Tapping an item sends it as a message with its index. Positioning reports
                    // bounds used to place the inspiration position, and refresh reloads bot
                    // content with the force argument set to true.
                    AiChatInspirationList(
                        inspirationList,
                        payConfig,
                        loading,
                        chatAvailable,
                        modifier = Modifier.fillMaxWidth(),
                        onItemClick = { item, index ->
                            sendInspirationItem(viewModel, activity, keyboardController, item, index)
                        },
                        onItemPositioned = { rect -> updateInspirationPosition(viewModel, rect) },
                        onRefresh = { refreshBotContent(viewModel, activity) }
                    )
                }
                if (AiChatActivity.isBottomSettingVisible(replyStateO)) {
                    val clearAndShareHidden: Boolean = !AiChatActivity.isClearAndShareVisible(replyStateF)
                    val messageBoxVisible: Boolean = replyStateC.value
                    // The first callback goes to toggleBottomSetting and the second to
                    // onBottomSettingToggle; both return at once when the view model reports
                    // settings disabled.
                    AiChatBottomSetting(
                        messageBoxVisible,
                        clearAndShareHidden,
                        { z -> toggleBottomSetting(viewModel, z) },
                        { z ->
                            onBottomSettingToggle(
                                viewModel,
                                messageListVisible,
                                keyboardController,
                                activity,
                                replyStateE,
                                z
                            )
                        }
                    )
                }
                // The input bar needs all three conditions at once: reply options hidden, chat
                // available, and the message list not visible.
                if (!AiChatActivity.isReplyOptionsVisible(replyStateP) && viewModel.isChatAvailable() &&
                    !messageListVisible.value
                ) {
                    val inputText: String = AiChatActivity.getInputText(replyStateQ)
                    val inputLocked: Boolean = AiChatActivity.isInputLocked(replyStateR)
                    val inputValue: Long = inputValueState.value
                    val flagH: Boolean = replyStateH.value
                    // A non-empty replyStateI overrides the placeholder; otherwise the string
                    // resource is chosen by replyStateJ.
                    val placeholder: String = if (!TextUtils.isEmpty(replyStateI.value)) {
                        replyStateI.value
                    } else {
                        stringResource(
                            if (replyStateJ.value) R.string.input_place_text
                            else R.string.store_model_leve3_hint_tips
                        )
                    }
                    // These flags follow their states only while replyStateR does not lock input;
                    // when input is locked they are false.
                    val flagJ: Boolean = replyStateJ.value && !AiChatActivity.isInputLocked(replyStateR)
                    val flagJ2: Boolean = replyStateJ.value && !AiChatActivity.isInputLocked(replyStateR)
                    val flagK: Boolean = replyStateK.value && !AiChatActivity.isInputLocked(replyStateR)
                    // Short conversations keep the outer bottom padding below the input bar.
                    val bottomPadding: Dp =
                        if (AiChatActivity.getListStateAlt(messagesState).size <= 2) paddingValues.a() else 0.dp
                    // The positional arguments are the lock flag, send, clear history with no
                    // confirmation, and keyboard dismiss, then the modifier. With three or more
                    // messages the extra bottom padding is 0.dp.
                    AiChatInputBar(
                        inputLocked,
                        { text -> sendInputText(viewModel, activity, keyboardController, text) },
                        { sendReplayOptionsClear(viewModel, activity) },
                        { handleKeyboardDismiss(keyboardController, viewModel, activity, replyStateL) },
                        Modifier.padding(bottom = bottomPadding).fillMaxWidth(),
                        placeholder = placeholder,
                        text = inputText,
                        value = inputValue,
                        flagH = flagH,
                        flagK = flagK,
                        flagFixed = false,
                        flagJ = flagJ,
                        flagJ2 = flagJ2,
                        onTextChange = { text -> onInputTextChanged(viewModel, text) },
                        onFocusChange = { z -> onSettingsChanged(viewModel, z) },
                        onRectChange = { rect -> onInputRectChanged(viewModel, rect) }
                    )
                }
                // Clear goes through a confirmation dialog before history is cleared; collect
                // opens another screen with the bot's id and name.
                if (AiChatActivity.isClearAndShareVisible(replyStateF)) {
                    val clearText: String = stringResource(R.string.clear_tips)
                    val collectText: String = stringResource(R.string.my_collection_tip)
                    AiChatBottomClearAndShare(
                        clearText = clearText,
                        collectText = collectText,
                        onClear = { confirmClearHistory(viewModel, activity) },
                        onCollect = { shareCollection(activity) }
                    )
                }
                // Each of the three handlers for the options list sets reply options hidden,
                // whether an option is sent, handled or dismissed.
                if (AiChatActivity.isReplyOptionsVisible(replyStateP)) {
                    val replyOptions: List<AiChatReplayOptionItem> = AiChatActivity.getReplyOptions(replyStateS)
                    val rephraseText: String = stringResource(R.string.rephrase_it_tips)
                    val latestReplyText: String = stringResource(R.string.latest_reply)
                    val replyOptionsText: String = stringResource(R.string.reply_options_tips)
                    val handleText: String = stringResource(R.string.i_handle_this_line_tips)
                    ChatReplayOptionsListView(
                        options = replyOptions,
                        rephraseText = rephraseText,
                        latestReplyText = latestReplyText,
                        replyOptionsText = replyOptionsText,
                        handleText = handleText,
                        onOptionClick = { item -> sendReplayOption(viewModel, activity, item) },
                        onHandle = { dataList -> onReplayListLoaded(viewModel, dataList) },
                        onDismiss = { dismissReplayOptions(viewModel) }
                    )
                }
            }
        }
    }

    // Callback bodies kept outside the composable; each takes what it needs as parameters and none
    // reads the class fields.
    companion object {
        // Shifts the content up by the given pixel offset.
        fun negativeIntOffset(i: Int, density: Density): IntOffset {
            // For example, an offsetPx of 40 yields IntOffset(0, -40).
            return IntOffset(0, -i)
        }

        /**
         * Same effect as showInputBar, so the title tap and the share action do the same thing.
         */
        fun enableChatInput(model: AiChatViewModel) { model.setInputBarVisible(true) }
        fun finishActivity(activity: AiChatActivity) { activity.finish() }
        /**
         * Keeps only the height; a change in width alone writes the same height again.
         */
        fun updateListHeight(state: MutableIntState, size: IntSize) {
            AiChatActivity.updateIntState(state, size.height)
        }

        /**
         * Reads the list once and passes each row its index, that snapshot, the original state and
         * the shared holders, so a row can look at the list beyond its own item.
         */
        fun buildMessageList(
            state: State<List<AiChatItemMessage>>,
            model: AiChatViewModel,
            activity: AiChatActivity,
            botId: String,
            listState: LazyListState,
            countState: MutableIntState,
            replyState: State<Boolean>,
            inputValueState: MutableState<Long>,
            inputState: MutableState<Rect?>,
            scope: LazyListScope
        ) {
            val list: List<AiChatItemMessage> = AiChatActivity.getListStateAlt(state)
            scope.itemsIndexed(
                items = list,
                key = { index, item -> messageKey(index, item) }
            ) { index, item ->
                AiChatMessageItem(
                    index,
                    item,
                    list,
                    state,
                    model,
                    activity,
                    botId,
                    listState,
                    countState,
                    replyState,
                    inputValueState,
                    inputState
                )
            }
        }

        /**
         * The row key is the id widened to Long; a message without an id gets an empty string as
         * its key.
         */
        fun messageKey(i: Int, item: AiChatItemMessage): Any {
            val id = item.id
            return if (id != null) id.toLong() else ""
        }

        /**
         * Selection and menus are reset and auto-scroll turned back on before playback on the
         * shared ExoAudioPlayer is stopped.
         */
        fun clearAndStopAudio(model: AiChatViewModel) {
            model.clearSelection()
            model.setMessageMenuVisible(false)
            model.setAutoScroll(true)
            model.setMoreMenuVisible(false)
            ExoAudioPlayer.stop()
        }

        fun updateInputRect(state: MutableState<Rect?>, it: Rect) { state.value = it }
        fun setVoiceInputActive(model: AiChatViewModel) { model.setVoiceInputActive(true) }
        /**
         * Both branches send the item's content, with null content turned into an empty string,
         * along with the tapped index. An item with a non-empty nextNodeId also passes that id and
         * true as the fourth argument; otherwise it passes an empty id and false. Afterwards
         * inspiration is hidden, its position cleared with null, and the keyboard hidden.
         */
        fun sendInspirationItem(model: AiChatViewModel, activity: AiChatActivity, controller: SoftwareKeyboardController?, item: AiChatInspirationItem, i: Int) {
            if (item.nextNodeId != null && !TextUtils.isEmpty(item.nextNodeId)) {
                val botId: String = activity.getBot()?.id.orEmpty()
                val content = item.content ?: ""
                model.sendMessage(botId, content, item.nextNodeId ?: "", true, true, index = i)
            } else {
                val botId: String = activity.getBot()?.id.orEmpty()
                val content = item.content ?: ""
                model.sendMessage(botId, content, "", false, true, index = i)
            }
            model.setInspirationVisible(false)
            model.setInspirationPosition(false, null)
            controller?.hide()
        }

        /**
         * x is E_2.d() divided by 5 using integer division. y is the item's bottom edge cut to Int
         * minus ScreenUtil.dpTopPx(55f): with bottom 900 and an offset of 150, y is 750, and a
         * null rect makes y the negative offset.
         */
        fun updateInspirationPosition(model: AiChatViewModel, rect: Rect?) {
            val offset = ScreenUtil.dpTopPx(55.0f).toInt()
            model.setInspirationPosition(
                true,
                IntOffset(
                    E_2.d() / 5,
                    (rect?.bottom?.toInt() ?: 0) - offset
                )
            )
        }

        /**
         * Passes true as the second argument, unlike handleKeyboardDismiss, which calls the
         * one-argument form.
         */
        fun refreshBotContent(model: AiChatViewModel, activity: AiChatActivity) {
            val botId: String = activity.getBot()?.id.orEmpty()
            model.refreshBotContent(botId, true)
        }

        /**
         * z true hides the list and closes the inspiration and more menus; z false shows the list
         * again and resets settings. Either way the message menu and inspiration position are
         * cleared and audio stops.
         */
        fun toggleBottomSetting(model: AiChatViewModel, z: Boolean) {
            if (!model.isSettingEnabled()) {
                return
            }
            model.setListHidden(z)
            model.setMessageListVisible(!z)
            if (z) {
                model.setInspirationVisible(false)
                model.setMoreMenuVisible(false)
            } else {
                model.resetSetting()
            }
            model.setMessageMenuVisible(false)
            model.setInspirationPosition(false)
            ExoAudioPlayer.stop()
        }

        /**
         * z true: if the message list is visible it is marked shown and not hidden again, then the
         * keyboard and inspiration close. z false: replies for the last message are loaded for the
         * current bot. The more menu ends up visible exactly when z is true.
         */
        fun onBottomSettingToggle(
            model: AiChatViewModel,
            state: State<Boolean>,
            controller: SoftwareKeyboardController?,
            activity: AiChatActivity,
            messageState: State<AiChatItemMessage?>,
            z: Boolean
        ) {
            if (!model.isSettingEnabled()) {
                return
            }
            if (z) {
                if (state.value) {
                    model.setListHidden(false)
                    model.setMessageListVisible(true)
                }
                controller?.hide()
                model.setInspirationVisible(false)
            } else {
                val message = AiChatActivity.getLastMessageWrapper(messageState)
                val botId: String = activity.getBot()?.id.orEmpty()
                model.loadMessageReplies(message, botId)
            }
            model.setMessageMenuVisible(false)
            model.setMoreMenuVisible(z)
            model.setInspirationPosition(false)
        }

        /**
         * Nothing happens while isActionBlocked(true) is true. The text is handed to sendMessage
         * before setInputText clears the field, and the selected index goes back to -1.
         */
        fun sendInputText(model: AiChatViewModel, activity: AiChatActivity, controller: SoftwareKeyboardController?, it: String) {
            if (!model.isActionBlocked(true)) {
                val botId: String = activity.getBot()?.id.orEmpty()
                model.sendMessage(botId, it, "", false, false, true)
                model.setSelectedIndex(-1)
                model.setInputTipVisible(false)
                model.setInputText("")
                controller?.hide()
            }
        }

        /**
         * Clears history at once, with no dialog, unlike confirmClearHistory.
         */
        fun sendReplayOptionsClear(model: AiChatViewModel, activity: AiChatActivity) {
            val botId: String = activity.getBot()?.id.orEmpty()
            model.clearHistory(botId)
        }

        /**
         * Keyboard and input focus are cleared in every case, even when the early return below is
         * taken. If replyStateL is true only inspiration is hidden; otherwise, when actions are
         * not blocked, bot content is refreshed and the tip hidden.
         */
        fun handleKeyboardDismiss(controller: SoftwareKeyboardController?, model: AiChatViewModel, activity: AiChatActivity, state: State<Boolean>) {
            controller?.hide()
            model.setInputFocused(false)
            if (AiChatActivity.isBoolStateTrue(state)) {
                model.setInspirationVisible(false)
            } else {
                if (model.isActionBlocked(true)) {
                    return
                }
                val botId: String = activity.getBot()?.id.orEmpty()
                model.refreshBotContent(botId)
                model.setInputTipVisible(false)
            }
        }

        /**
         * Hides the input tip on every keystroke before storing the new text.
         */
        fun onInputTextChanged(model: AiChatViewModel, it: String) {
            model.setInputTipVisible(false)
            model.setInputText(it)
        }

        /**
         * Gaining focus closes the more menu; losing focus changes nothing.
         */
        fun onSettingsChanged(model: AiChatViewModel, z: Boolean) {
            if (z) {
                model.setMoreMenuVisible(false)
            }
        }

        fun onInputRectChanged(model: AiChatViewModel, rect: Rect?) { model.setInputRect(rect) }
        /**
         * clearHistoryNow runs only from the dialog's callback, so history stays until the user
         * confirms.
         */
        fun confirmClearHistory(model: AiChatViewModel, activity: AiChatActivity) {
            model.showClearHistoryDialog(activity) { clearHistoryNow(model, activity) }
        }

        /**
         * Closes the more menu once history is cleared.
         */
        fun clearHistoryNow(model: AiChatViewModel, activity: AiChatActivity) {
            val botId: String = activity.getBot()?.id.orEmpty()
            model.clearHistory(botId)
            model.setMoreMenuVisible(false)
        }

        /**
         * The bundle carries the keys botId and botName; with no bot both are put as null.
         */
        fun shareCollection(activity: AiChatActivity) {
            val bundle = Bundle()
            bundle.putString("botId", activity.getBot()?.id)
            bundle.putString("botName", activity.getBot()?.name)
            Router.navigate("/ai/bot_collect", bundle)
        }

        /**
         * Options are hidden before sending; the bot id stays nullable here instead of defaulting
         * to an empty string.
         */
        fun sendReplayOption(model: AiChatViewModel, activity: AiChatActivity, item: AiChatReplayOptionItem) {
            model.setReplayOptionsVisible(false)
            model.sendReplayOption(activity.getBot()?.id, item.text)
        }

        /**
         * Hides the options and marks the reply list as loaded.
         */
        fun onReplayListLoaded(model: AiChatViewModel, dataList: List<*>) {
            model.setReplayOptionsVisible(false)
            model.setReplayListLoaded(true)
        }

        fun dismissReplayOptions(model: AiChatViewModel) { model.setReplayOptionsVisible(false) }
        fun showInputBar(model: AiChatViewModel) { model.setInputBarVisible(true) }
        fun updateBottomRect(model: AiChatViewModel, rect: Rect?) { model.setBottomRect(rect) }
    }
}
