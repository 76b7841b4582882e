package com.calvatec.app.ai.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import com.obrovan.library.titlebar.compose.chat.AiMessageItemCard
import com.obrovan.library.titlebar.compose.chat.ChatMsgType
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.AiChatItemMessage
import com.valvazo.playhouse.model.entity.newchat.NewChatRelationship
import com.calvatec.app.R

/**
 * One row of the chat's message list. The last row reports its height through scrollOffsetState
 * (the scroll to the latest message goes to its end); a tap on a bubble selects its index.
 */
@Composable
internal fun ChatMessageItem(
    index: Int,
    message: AiChatItemMessage,
    messages: State<List<AiChatItemMessage>?>,
    model: AiNewChatViewModel,
    characterId: String,
    coverImageUrl: String,
    listState: LazyListState,
    scrollIndexState: MutableIntState,
    relationshipState: State<NewChatRelationship?>,
    scrollOffsetState: MutableIntState
) {
    AiMessageItemCard(
        modifier = Modifier.onGloballyPositioned { coordinates ->
            if (index == AiNewChatActivity.getMessageList(messages).lastIndex) {
                scrollOffsetState.intValue = coordinates.size.height
            }
        },
        message = message,
        isRecordText = model.isBotReply(message),
        isShowAvatar = !model.isPrecededByBotReply(message),
        heartNewRawId = R.raw.heart_new,
        botName = AiNewChatActivity.getRelationship(relationshipState)?.characterName,
        userName = LocalDataSource.getInstance().getUserName(),
        isFinish = message.isTextFinish,
        coinDelta = model.getAffectionDelta(message),
        unsendText = stringResource(R.string.you_recalled_a_message),
        editAgainTipText = stringResource(R.string.edit_again_tips),
        regretText = stringResource(R.string.recall_tips),
        relationLevelUpTipText = stringResource(R.string.spark_level_has_reached_tips),
        avatarUrl = AiNewChatActivity.getRelationship(relationshipState)?.characterAvatarUrl.orEmpty(),
        coverImageUrl = coverImageUrl,
        isMultiChoiceMode = false,
        isMultiChoiceSelected = false,
        isShowLoading = false,
        isShowRetry = false,
        isShowEditAgain = false,
        isShowRecall = false,
        isShowGuide = false,
        isTyping = message.isTyping,
        chatText = message.textContent,
        listState = listState,
        chatMsgType = ChatMsgType.NONE,
        index = index,
        onBaseLiClickListener = remember(model) { ClearChatAction(model) },
        onPerceiveBackgroundClick = remember(scrollIndexState) { SelectIndexAction(scrollIndexState) }
    )
}
