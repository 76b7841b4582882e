/*
 * Builds the Compose layout of the new-chat screen from state holders and a view model handed in
 * by the activity, and sends every user action to top-level private handlers that turn it into
 * view-model calls. Content stacks a title bar, a weighted area with the message list and a
 * floating message box, the bottom settings row, the text input bar and, when requested, the clear
 * panel. State values are read through static getters on AiNewChatActivity rather than directly.
 * The message list and the input bar take turns on screen: the focus handler shows one and hides
 * the other, and Content draws the input bar only while the list flag is false. Most handlers
 * return early when the view model reports it cannot interact.
 */
package com.calvatec.app.ai.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.obrovan.library.titlebar.compose.chat.AiChatBottomClearAndShare
import com.obrovan.library.titlebar.compose.chat.AiChatBottomMessageBox
import com.obrovan.library.titlebar.compose.chat.AiChatBottomSetting
import com.obrovan.library.titlebar.compose.chat.AiChatInputBar
import com.valvazo.playhouse.model.entity.AiChatItemMessage
import com.valvazo.playhouse.model.entity.newchat.NewChatCharacterCard
import com.valvazo.playhouse.model.entity.newchat.NewChatDialogueMode
import com.valvazo.playhouse.model.entity.newchat.NewChatRelationship
import com.calvatec.app.R
import com.calvatec.app.util.XpopupUtil
import titlebar.AiChatTitleBar

/**
 * Owns no state of its own; every constructor value is a holder or object supplied by the caller,
 * and Content reads them again on each composition.
 */
class AiNewChatScreenContent(
    private val activity: AiNewChatActivity,
    private val model: AiNewChatViewModel,
    private val controller: SoftwareKeyboardController?,
    private val showMessageListState: State<Boolean>,
    private val lastSendTimeState: MutableState<Long>,
    private val inputLockedState: State<Boolean?>,
    private val unreadCountState: State<Int?>,
    private val relationshipState: State<NewChatRelationship?>,
    private val characterCardState: State<NewChatCharacterCard?>,
    private val listState: LazyListState,
    private val messageListState: State<List<AiChatItemMessage>?>,
    private val characterId: String,
    private val coverImageUrl: String,
    private val scrollIndexState: MutableIntState,
    private val scrollOffsetState: MutableIntState,
    private val showMessageBoxState: State<Boolean>,
    private val sendEnabledState: State<Boolean>,
    private val clearPopupState: State<Boolean>,
    private val messageBoxContentState: State<AiChatItemMessage>,
    private val dialogueModeState: State<NewChatDialogueMode?>,
    private val inputPlaceholderState: State<String?>,
    private val showDiamondHintState: State<Boolean>
) {
    @Composable
    fun Content() {
        // The navigation-bar and keyboard insets are both applied to the whole column, so the
        // bottom controls stay above the system bar and move up when the soft keyboard opens.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
                .navigationBarsPadding()
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title prefers the relationship's character name, then the character card's name,
            // then empty; progress maps a 0 to 100 percent onto a fraction, e.g. 45 becomes 0.45,
            // and a missing relationship gives 0.
            AiChatTitleBar(
                modifier = Modifier.fillMaxWidth(),
                icon = R.drawable.ic_back_arrow,
                title = AiNewChatActivity.getRelationship(relationshipState)?.characterName ?: AiNewChatActivity.getCharacterCard(characterCardState)?.name.orEmpty(),
                level = AiNewChatActivity.getRelationship(relationshipState)?.affectionStageName.orEmpty(),
                diamondNum = AiNewChatActivity.getUnreadCount(unreadCountState),
                progress = (AiNewChatActivity.getRelationship(relationshipState)?.progressPercent ?: 0) / 100f,
                onBackClick = { closeScreen(activity) },
                onArrowClick = { onMenuClicked(model) }
            )

            // The weight makes this box fill whatever height the title bar and bottom controls
            // leave, so the list and the message box share that space.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // The list leaves composition when the flag is false, but listState lives outside
                // this call, so its scroll position is kept for when the list comes back.
                if (AiNewChatActivity.isMessageListVisible(showMessageListState)) {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState
                    ) {
                        buildMessageList(
                            messages = messageListState,
                            model = model,
                            characterId = characterId,
                            coverImageUrl = coverImageUrl,
                            listState = listState,
                            scrollIndexState = scrollIndexState,
                            relationshipState = relationshipState,
                            scrollOffsetState = scrollOffsetState
                        )
                    }
                }

                // The box is drawn over the list, pinned to the bottom-end corner; its visible
                // argument comes from the send-enabled state, not from the flag tested here.
                if (AiNewChatActivity.isMessageBoxVisible(showMessageBoxState)) {
                    AiChatBottomMessageBox(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(bottom = 15.dp),
                        visible = AiNewChatActivity.isSendEnabled(sendEnabledState),
                        onScrollToBottom = { onScrollToBottomClicked(model) }
                    ) {
                        // ChatMessageContent returns a composable lambda, which the trailing ()
                        // calls at once inside the box's content slot.
                        ChatMessageContent(
                            model = model,
                            avatarUrl = AiNewChatActivity.getRelationship(relationshipState)?.characterAvatarUrl.orEmpty(),
                            backgroundUrl = coverImageUrl,
                            listState = listState,
                            booleanState = clearPopupState,
                            messageState = messageBoxContentState,
                            relationshipState = relationshipState
                        )()
                    }
                }
            }

            // The unused slot is shown only while the clear panel is closed, and it has no content
            // when the dialogue mode is null.
            AiChatBottomSetting(
                showMessageBox = AiNewChatActivity.isMessageBoxVisible(showMessageBoxState),
                showUnused = !AiNewChatActivity.isClearPopupVisible(clearPopupState),
                onInputFocusChanged = { onInputFocusChangedWithKeyboard(model, controller, it) },
                onShowMessageBoxChanged = { onBottomSettingChanged(model, controller, showMessageListState, it) },
                unusedContent = AiNewChatActivity.getDialogueMode(dialogueModeState)?.let {
                    // The dialogue mode is captured here so the action is built for the current
                    // mode; like ChatMessageContent, ChatDialogueAction returns a composable that
                    // is called at once.
                    @Composable { ChatDialogueAction(activity, it, controller, model)() }
                }
            )

            // Shown only while the message list is hidden; onInputFocusChangedWithKeyboard
            // switches between the two.
            if (!AiNewChatActivity.isMessageListVisible(showMessageListState)) {
                // The input-locked value goes to the VIP parameter, and the pay action and action
                // row are shown only when input is not locked.
                AiChatInputBar(
                    isIsVIP = AiNewChatActivity.isInputLocked(inputLockedState),
                    onSendMessage = { onSendMessage(model, lastSendTimeState, controller, inputLockedState, it) },
                    onBlockedClick = {},
                    onMembershipActionClick = {},
                    modifier = Modifier.fillMaxWidth(),
                    imagePost = false,
                    sendButtonText = stringResource(R.string.input_place_text),
                    inputHint = AiNewChatActivity.getInputHint(inputPlaceholderState),
                    lastSendTime = lastSendTimeState.value,
                    showDiamondHint = AiNewChatActivity.isDiamondHintVisible(showDiamondHintState),
                    showViewMembershipAction = false,
                    showStartLovingActivityAction = false,
                    showPayAction = !AiNewChatActivity.isInputLocked(inputLockedState),
                    showActionRow = !AiNewChatActivity.isInputLocked(inputLockedState),
                    showMembershipFooter = false,
                    showDiamondHintRow = false,
                    onInputChanged = { onInputTextChanged(model, it) },
                    onInputFocusChanged = { onInputFocusChanged(model, it) }
                )
            }

            if (AiNewChatActivity.isClearPopupVisible(clearPopupState)) {
                // These strings are looked up here because stringResource can only run during
                // composition, not inside the onClearChat click callback.
                val confirmText = stringResource(R.string.confirm)
                val clearTipText = stringResource(R.string.clear_ai_chat_tip)
                val clearContentText = stringResource(R.string.clear_content_ai_chat)
                AiChatBottomClearAndShare(
                    clearTitle = stringResource(R.string.clear_tips),
                    clearHintText = stringResource(R.string.my_collection_tip),
                    showPromiseDialog = false,
                    onClearChat = { showClearChatPopup(activity, confirmText, clearTipText, clearContentText, model) },
                    onPromiseDocument = {}
                )
            }
        }
    }
}

private fun closeScreen(activity: AiNewChatActivity) {
    activity.finish()
}

private fun onMenuClicked(model: AiNewChatViewModel) {
    model.setMenuVisible(true)
}

private fun resetChatAndShow(model: AiNewChatViewModel) {
    model.resetChat()
    model.setResetDialogVisible(true)
}

private fun resetChatAndShowOnDismiss(model: AiNewChatViewModel) {
    model.resetChat()
    model.setResetDialogVisible(true)
}

private fun LazyListScope.buildMessageList(
    messages: State<List<AiChatItemMessage>?>,
    model: AiNewChatViewModel,
    characterId: String,
    coverImageUrl: String,
    listState: LazyListState,
    scrollIndexState: MutableIntState,
    relationshipState: State<NewChatRelationship?>,
    scrollOffsetState: MutableIntState
) {
    val list = AiNewChatActivity.getMessageList(messages)
    // Each row is keyed by messageKey, so rows with ids keep their identity when messages are
    // added or removed.
    itemsIndexed(list, key = { index, item -> messageKey(index, item) }) { index, item ->
        ChatMessageItem(
            index = index,
            message = item,
            messages = messages,
            model = model,
            characterId = characterId,
            coverImageUrl = coverImageUrl,
            listState = listState,
            scrollIndexState = scrollIndexState,
            relationshipState = relationshipState,
            scrollOffsetState = scrollOffsetState
        )
    }
}

// Messages without an id fall back to their position as the list key.
private fun messageKey(index: Int, item: AiChatItemMessage): Any {
    // For example, a message with id "m1" is keyed "m1", while one with a null id at position 3 is
    // keyed "3".
    return item.id ?: index.toString()
}

private fun onScrollToBottomClicked(model: AiNewChatViewModel) {
    model.scrollToBottom()
}

private fun onInputFocusChangedWithKeyboard(
    model: AiNewChatViewModel,
    controller: SoftwareKeyboardController?,
    checked: Boolean
) {
    // Ignored while the view model reports it cannot interact, so no visibility flag changes then.
    if (!model.canInteract()) return
    // true shows the list, hides the input bar, asks for a scroll to the latest message, closes
    // the keyboard and closes the clear panel; false does the reverse and asks the input to take
    // focus.
    model.setMessageListVisible(checked)
    model.setInputBarVisible(!checked)
    if (checked) {
        model.setScrollToLatest(true)
        controller?.hide()
        model.setClearPopupVisible(false)
    } else {
        model.requestInputFocus()
    }
}

private fun onBottomSettingChanged(
    model: AiNewChatViewModel,
    controller: SoftwareKeyboardController?,
    showMessageListState: State<Boolean>,
    visible: Boolean
) {
    if (!model.canInteract()) return
    // Opening the panel while the list is up first swaps the list back to the input bar and hides
    // the keyboard.
    if (visible) {
        if (AiNewChatActivity.isMessageListVisible(showMessageListState)) {
            model.setMessageListVisible(false)
            model.setInputBarVisible(true)
        }
        controller?.hide()
    }
    // Runs in both cases, so the clear panel flag always ends up equal to the value passed in.
    model.setClearPopupVisible(visible)
}

private fun onSendMessage(
    model: AiNewChatViewModel,
    lastSendTimeState: MutableState<Long>,
    controller: SoftwareKeyboardController?,
    inputLockedState: State<Boolean?>,
    text: String
) {
    // While input is locked the text is dropped: nothing is sent and the input is not cleared.
    if (AiNewChatActivity.isInputLocked(inputLockedState)) return
    model.sendMessage(text)
    model.setInputTipVisible(false)
    // The input is emptied only after the text has been handed to sendMessage.
    model.setInputText("")
    // The stamp in milliseconds is stored in shared state and passed back to the input bar as
    // lastSendTime on the next composition.
    lastSendTimeState.value = System.currentTimeMillis()
    controller?.hide()
}

private fun onInputTextChanged(model: AiNewChatViewModel, text: String) {
    // Any edit to the input hides the tip before the new text is stored.
    model.setInputTipVisible(false)
    model.setInputText(text)
}

private fun onInputFocusChanged(model: AiNewChatViewModel, focused: Boolean) {
    // Only gaining focus closes the clear panel; losing focus changes nothing.
    if (focused) {
        model.setClearPopupVisible(false)
    }
}

private fun showClearChatPopup(
    activity: AiNewChatActivity,
    confirmText: String,
    tipText: String,
    contentText: String,
    model: AiNewChatViewModel
) {
    // The callback runs only when the popup's confirm action fires; the chat is then cleared and
    // the clear panel closed.
    XpopupUtil(activity).showChatClearPopup(confirmText, tipText, contentText) { onClearConfirmed(model) }
}

private fun onClearConfirmed(model: AiNewChatViewModel) {
    model.clearChat()
    model.setClearPopupVisible(false)
}
