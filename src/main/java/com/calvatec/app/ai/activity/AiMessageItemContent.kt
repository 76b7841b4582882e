/*
 * Builds one chat message card from the message in messageState and passes display flags, names,
 * hints and avatar URLs to AiMessageItemCard. It also hands the card a set of remembered
 * callbacks, and each one calls into AiChatViewModel, ExoAudioPlayer or AppRouter. Several
 * callbacks look the message up again through AiChatActivity.getLastMessageWrapper when they run,
 * instead of reusing the value read during composition. The callbacks write lastReplayTimeState
 * and selectedIndexState directly, and every other state change goes through the view model.
 */
package com.calvatec.app.ai.activity

import android.os.Bundle
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import com.obrovan.library.titlebar.compose.chat.AiMessageItemCard
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.AiChatItemMessage
import com.valvazo.playhouse.model.entity.AiChatVideoSub
import com.calvatec.app.R
import com.calvatec.app.ai.viewmodel.AiChatViewModel
import com.valtano.lib.exoplayer.ExoAudioPlayer
import app.ui.AppRouter
import app.ui.FeatureFlags

/** Renders a single AI chat message card and wires its actions to the view model. */
class AiMessageItemContent(
    private val activity: AiChatActivity,
    private val viewModel: AiChatViewModel,
    private val userAvatarUrl: String?,
    private val showFooter: Boolean,
    private val messageState: State<AiChatItemMessage>,
    private val keyboardController: SoftwareKeyboardController?,
    private val inputEnabledState: State<Boolean>,
    private val listState: LazyListState,
    private val lastReplayTimeState: MutableState<Long>,
    private val selectedIndexState: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // This is read once per composition, and the display arguments below are taken from this
        // snapshot.
        val lastMsg = AiChatActivity.getLastMessageWrapper(messageState)
        // A missing id becomes an empty string, so getReplayCount is never given null.
        val id = lastMsg.id ?: ""
        
        // The voice button needs four things: a bot reply or greeting type, isShowVoice, the voice
        // feature flag, and no typing in progress. For example, a MESSAGE_TYPE_BOT_REPLY that is
        // still typing shows no button until isTyping turns false. The call button appears only
        // for MESSAGE_TYPE_BOT_REPLY, never for greetings.
        AiMessageItemCard(
            modifier = Modifier,
            messageWrapper = lastMsg,
            isVoicePlaying = lastMsg.isVoicePlaying,
            textContent = lastMsg.textContent,
            heartRes = R.raw.heart_new,
            showBottom = true,
            botAvatarUrl = AiChatActivity.getBot(activity)?.avatarUrl,
            userAvatarUrl = userAvatarUrl,
            showVoiceButton = (lastMsg.type == "MESSAGE_TYPE_BOT_REPLY" || lastMsg.type == "MESSAGE_TYPE_BOT_GREETING") &&
                lastMsg.isShowVoice && FeatureFlags.isVoiceEnabled() && !lastMsg.isTyping,
            showVoiceLoading = lastMsg.isShowVoiceLoading,
            audioSeconds = lastMsg.voiceAudioSeconds,
            callButtonVisible = lastMsg.type == "MESSAGE_TYPE_BOT_REPLY",
            isSelfMessage = false,
            botName = AiChatActivity.getBot(activity)?.name,
            userName = LocalDataSource.getInstance().getUserName(),
            canEdit = lastMsg.canEdit,
            canCopy = true,
            textFinished = lastMsg.isTextFinish,
            isTyping = lastMsg.isTyping,
            index = viewModel.getMessageIndex(lastMsg),
            showFooter = showFooter,
            canRecall = lastMsg.canRecall,
            msgType = viewModel.getChatMsgType(lastMsg),
            onRegenerate = remember(viewModel, messageState) {
                {
                    // Editing is cleared and the list is scrolled to the bottom before the answer
                    // is requested, using the message current at click time.
                    viewModel.setEditing(false)
                    viewModel.updateScroll(showAtBottom = true, scrollToBottom = true)
                    val lastMessage = AiChatActivity.getLastMessageWrapper(messageState)
                    viewModel.requestAnswer(lastMessage.id ?: "", lastMessage)
                }
            },
            onRetry = remember(viewModel, activity, messageState) {
                {
                    // Reports with the message id and the bot id, each falling back to an empty
                    // string when missing, and then selects the same message.
                    viewModel.reportAdEvent(AiChatActivity.getLastMessageWrapper(messageState).id ?: "", AiChatActivity.getBot(activity)?.id ?: "")
                    val lastMessage = AiChatActivity.getLastMessageWrapper(messageState)
                    viewModel.selectMessage(lastMessage)
                }
            },
            onReplay = remember(viewModel) {
                {
                    // The text comes from the view model's last-message state, not from
                    // messageState, and a null message sends an empty string.
                    val currentLastMessage = viewModel.getLastMessageState().value
                    viewModel.sendText(currentLastMessage?.textContent ?: "")
                    // Records the replay moment in epoch milliseconds, then marks the bot as
                    // typing.
                    lastReplayTimeState.value = System.currentTimeMillis()
                    viewModel.setTyping(true)
                }
            },
            onVoicePlay = remember(messageState, activity, viewModel) {
                {
                    val lastMessage = AiChatActivity.getLastMessageWrapper(messageState)
                    val audioUrl = lastMessage.voiceAudioUrl
                    // Nothing plays without an audio URL. Start and resume set the playing flag
                    // true, and pause, stop and error set it false, each against the message
                    // fetched when the callback fires.
                    if (audioUrl != null) {
                        ExoAudioPlayer.play(
                            id = lastMessage.id ?: "",
                            context = activity,
                            audioUrl = audioUrl,
                            onStart = {
                                viewModel.setVoicePlaying(true, AiChatActivity.getLastMessageWrapper(messageState))
                            },
                            onPaused = {
                                viewModel.setVoicePlaying(false, AiChatActivity.getLastMessageWrapper(messageState))
                            },
                            onResumed = {
                                viewModel.setVoicePlaying(true, AiChatActivity.getLastMessageWrapper(messageState))
                            },
                            onStop = {
                                viewModel.setVoicePlaying(false, AiChatActivity.getLastMessageWrapper(messageState))
                            },
                            onError = { error ->
                                viewModel.setVoicePlaying(false, AiChatActivity.getLastMessageWrapper(messageState))
                            }
                        )
                    }
                }
            },
            onEdit = remember(viewModel, keyboardController, activity, messageState) {
                {
                    // The keyboard is hidden only when the input has focus and a controller
                    // exists. The input is then reset and marked as submitting before the edit is
                    // sent with the bot id, or an empty string if there is none.
                    if (viewModel.isInputFocused() && keyboardController != null) {
                        keyboardController.hide()
                    }
                    viewModel.resetInput()
                    viewModel.setSubmitting(true)
                    viewModel.sendEdit(AiChatActivity.getLastMessageWrapper(messageState), AiChatActivity.getBot(activity)?.id ?: "")
                }
            },
            onIndexChange = remember(inputEnabledState, viewModel) {
                { newIndex: Int ->
                    selectedIndexState.value = newIndex
                    // The new index is stored first, and input is disabled only if it is currently
                    // enabled.
                    if (AiChatActivity.readBoolStateQ(inputEnabledState)) {
                        viewModel.setInputEnabled(false)
                    }
                }
            },
            onMenuOpen = remember(viewModel) {
                {
                    viewModel.setMenuOpen(true)
                }
            },
            onAvatarClick = remember(viewModel, activity) {
                {
                    // Navigation happens only when the view model allows bot details, and the
                    // botId extra is null when no bot is available.
                    if (viewModel.canShowBotDetail()) {
                        val bundle = Bundle().apply {
                            putString("botId", AiChatActivity.getBot(activity)?.id)
                        }
                        AppRouter.navigate("/ai/bot_detail", bundle)
                    }
                }
            },
            onVideoClick = remember(activity) {
                { videoSub: AiChatVideoSub ->
                    AiChatActivity.playVideo(activity, videoSub)
                }
            },
            scrollState = listState,
            editHint = stringResource(R.string.edit_again_tips),
            recallHint = stringResource(R.string.recall_tips),
            youRecallContent = stringResource(R.string.you_recalled_a_message),
            sparkHint = stringResource(R.string.spark_level_has_reached_tips),
            replayCount = viewModel.getReplayCount(id)
        )
    }
}
