/*
 * Returns a composable that renders one chat message through AiMessageItemCard, reading the
 * message, relationship and flag states each time it recomposes. The view model decides whether
 * the message is a bot reply and what affection change it shows. The user name comes from the
 * LocalDataSource singleton. Of the callbacks passed, only the long press does work, by stopping
 * typing in the view model. Delete, long-press-active and report are empty lambdas.
 */
package com.calvatec.app.ai.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obrovan.library.titlebar.compose.chat.AiMessageItemCard
import com.obrovan.library.titlebar.compose.chat.ChatMsgType
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.AiChatItemMessage
import com.valvazo.playhouse.model.entity.newchat.NewChatRelationship
import com.calvatec.app.R

/**
 * AiMessageItemCard gets all its arguments by position, many of them fixed literals, so they must
 * match that function's parameter order exactly. Inserting or moving one shifts every later value
 * into the wrong parameter. A null relationship passes a null character name.
 */
internal fun ChatMessageContent(
    model: AiNewChatViewModel,
    avatarUrl: String,
    backgroundUrl: String,
    listState: LazyListState,
    booleanState: State<Boolean>,
    messageState: State<AiChatItemMessage>,
    relationshipState: State<NewChatRelationship?>
): @Composable () -> Unit = {
    val booleanValue = booleanState.value
    val isBotReply = model.isBotReply(messageState.value)
    val characterName = relationshipState.value?.characterName
    val userName = LocalDataSource.getInstance().userName
    val itemMessage = messageState.value
    val textFinish = messageState.value.isTextFinish
    val affectionDelta = model.getAffectionDelta(messageState.value)
    val recalledText = stringResource(R.string.you_recalled_a_message)
    val editAgainTips = stringResource(R.string.edit_again_tips)
    val recallTips = stringResource(R.string.recall_tips)
    val sparkLevelTips = stringResource(R.string.spark_level_has_reached_tips)
    val typing = messageState.value.isTyping
    val textContent = messageState.value.textContent
    val onDeleteMsg: () -> Unit = remember { { } }
    val onPrayLongClickActive: () -> Unit = remember { { } }
    val onPrayLongClick: () -> Unit = remember(model) { { model.stopTyping() } }
    val onReportCallback: (Int) -> Unit = remember { { _: Int -> } }
    AiMessageItemCard(
        Modifier, itemMessage, characterName, userName, false, textContent, R.raw.heart_new, true, avatarUrl,
        backgroundUrl, false, false, 0L, false, false, typing, recalledText, editAgainTips, recallTips, false, true,
        booleanValue, textFinish, affectionDelta, false, isBotReply, false, ChatMsgType.NONE, sparkLevelTips, 0,
        onDeleteMsg, null, onPrayLongClickActive, null, null, onPrayLongClick, onReportCallback, null, null, null,
        listState
    )
}
