/*
 * Renders one chat message row in a lazy list by building an AiMessageItemCard from the message at
 * the given index. Status, type, visibility and list position come from the view model, bot name
 * and avatar from the activity's bot, and the user name from the local data source. Each callback
 * is a small action object bound to this row's message, index, view model, activity or state
 * holder, so taps, edits, resends and voice playback go back to those owners. The row's layout
 * modifier passes index, listState and clickedIndex to the placement callback.
 */
package com.calvatec.app.ai.activity

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import com.obrovan.library.titlebar.compose.chat.AiMessageItemCard
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.AiChatItemMessage
import com.calvatec.app.R
import com.calvatec.app.ai.viewmodel.AiChatViewModel
import app.ui.FeatureFlags

/**
 * inputTextState goes to the confirm-edit callback, editingIndexState to the edit callback, and
 * clickedIndex with listState to the layout-placement callback; focusedIndex is only read, to
 * choose which row shows the voice tip.
 */
internal class AiMessageItemContent2(
    private val messages: List<AiChatItemMessage>,
    private val listState: State<List<AiChatItemMessage>>,
    private val viewModel: AiChatViewModel,
    private val activity: AiChatActivity,
    private val userAvatarUrl: String,
    private val lazyListState: LazyListState,
    private val clickedIndex: MutableIntState,
    private val focusedIndex: State<Int>,
    private val inputTextState: MutableState<String>,
    private val editingIndexState: MutableState<Int>,
) {
    /**
     * The operator form lets an instance be called like an item-content lambda with scope and
     * index; scope is not used in the body.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within messages, or the lookup throws IndexOutOfBoundsException.
        val message = messages[index]
        // Bot-reply tooltips need a bot reply or greeting message, shown voice, voice support and
        // no typing; the voice transfer UI is for bot replies only. The voice tip appears only
        // where focusedIndex equals index, so focusedIndex 3 marks row 3 alone. isFinished is the
        // inverse of isMessageHidden, a null message id looks up an empty id, and isEdited and
        // isAdShow are always false.
        AiMessageItemCard(
            message = message,
            isVoicePlaying = message.isVoicePlaying(),
            isSelf = viewModel.isMessageFromUser(message),
            isFinished = !viewModel.isMessageHidden(message),
            loadingRes = R.raw.heart_new,
            botName = AiChatActivity.getBot(activity)?.getName(),
            userName = LocalDataSource.getInstance().getUserName(),
            isTextFinish = message.isTextFinish(),
            messageStatus = viewModel.getMessageStatus(message),
            didYouKnowTitle = stringResource(R.string.you_recalled_a_message),
            canRecallOverdueTitle = stringResource(R.string.edit_again_tips),
            recallOverdueTempTitle = stringResource(R.string.recall_tips),
            trackLevelPop = stringResource(R.string.spark_level_has_reached_tips),
            deductedText = message.getVoiceAudioSeconds(),
            textData = message.getTextContent(),
            botAvatar = AiChatActivity.getBot(activity)?.getAvatarUrl(),
            isCanEdit = message.getCanEdit(),
            isEdited = false,
            selfAvatar = userAvatarUrl,
            showBotReplyToolTips = (message.getType() == "MESSAGE_TYPE_BOT_REPLY" ||
                    message.getType() == "MESSAGE_TYPE_BOT_GREETING") &&
                    message.isShowVoice() &&
                    FeatureFlags.isVoiceSupported() &&
                    !message.isTyping(),
            showVoiceLoading = message.isShowVoiceLoading(),
            showVoiceTransferUi = message.getType() == "MESSAGE_TYPE_BOT_REPLY",
            showVoiceTip = AiChatActivity.readIntState(focusedIndex) == index,
            isAdShow = false,
            isRecallMessage = message.getCanRecall(),
            messageType = viewModel.getMessageType(message),
            msgShowId = viewModel.indexOfMessage(message.getId().orEmpty()),
            resendMessage = ResendAction(viewModel, index, message)::resendMessage,
            onRegenerate = RegenerateAction(viewModel, message, activity)::regenerateReply,
            onConfirmEdit = SubmitTextAction(viewModel, inputTextState)::submitText,
            onPlayVoice = PlayVoiceAction(message, activity, viewModel)::playVoice,
            unlockRecall = NoOpAction::doNothing,
            onEditMessage = IndexSetter(editingIndexState)::setIndex,
            loadMore = LoadMoreAction(viewModel)::loadMore,
            onClickAvatar = OpenBotDetailAction(viewModel, activity)::openBotDetail,
            onVideoClick = OnVideoClick(activity)::openVideo,
            lazyListState = lazyListState,
            modifier = Modifier.onGloballyPositioned(OnLayoutPlaced(index, listState, clickedIndex)::onPlaced)
        )
    }
}
