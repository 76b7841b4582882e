/*
 * Renders one chat message row by taking the message at the given index and passing it to
 * AiMessageItemCard, together with flags computed by the view model, the user name from
 * LocalDataSource and localized strings. The card reports its layout position to a remembered
 * LayoutPositionListener, which holds the row index, visibilityState and the shared positionState.
 * Clicks go to remembered ClearChatAction and SelectIndexAction objects built from the view model
 * and the shared selectedIndex. Multi-choice, loading, retry, edit-again, recall and guide are all
 * hard-wired off for these rows, and the message type is always NONE.
 */
package com.calvatec.app.ai.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource

import app.callback.LazyItemContent

import com.obrovan.library.titlebar.compose.chat.AiMessageItemCard
import com.obrovan.library.titlebar.compose.chat.ChatMsgType
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.AiChatItemMessage
import com.valvazo.playhouse.model.entity.newchat.NewChatRelationship
import com.calvatec.app.R

/**
 * LazyItemContent for a single message item.
 */
class AiChatItemContent(
    private val messages: List<AiChatItemMessage>,
    private val visibilityState: State<*>,
    private val viewModel: AiNewChatViewModel,
    private val coverImageUrl: String,
    private val avatarUrl: String,
    private val listState: LazyListState,
    private val positionState: MutableIntState,
    private val relationshipState: State<NewChatRelationship?>,
    private val selectedIndex: MutableIntState
) : LazyItemContent {
    /**
     * The index must lie inside messages, because messages[index] throws IndexOutOfBoundsException
     * otherwise; scope, composer and changed are not read here.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val item = messages[index]
        // Keyed on index and visibilityState only, so the listener is rebuilt when either changes;
        // if positionState is swapped for a new instance while both keys stay the same, the old
        // listener is kept.
        val visibilityListener = remember(index, visibilityState) {
            LayoutPositionListener(index, visibilityState, positionState)
        }
        // The avatar shows exactly when isPrecededByBotReply returns false. botName is null
        // whenever the relationship lookup gives null. The user name is read again on every
        // recomposition. onPerceiveBackgroundClick uses remember with no keys, so it keeps the
        // selectedIndex seen on first composition.
        AiMessageItemCard(
            modifier = Modifier.onGloballyPositioned(visibilityListener),
            message = item,
            isRecordText = viewModel.isBotReply(item),
            isShowAvatar = !viewModel.isPrecededByBotReply(item),
            heartNewRawId = R.raw.heart_new,
            botName = AiNewChatActivity.getRelationship(relationshipState)?.characterName,
            userName = LocalDataSource.getInstance().getUserName(),
            isFinish = item.isTextFinish,
            coinDelta = viewModel.getAffectionDelta(item),
            unsendText = stringResource(R.string.you_recalled_a_message),
            editAgainTipText = stringResource(R.string.edit_again_tips),
            regretText = stringResource(R.string.recall_tips),
            relationLevelUpTipText = stringResource(R.string.spark_level_has_reached_tips),
            avatarUrl = avatarUrl,
            coverImageUrl = coverImageUrl,
            isMultiChoiceMode = false,
            isMultiChoiceSelected = false,
            isShowLoading = false,
            isShowRetry = false,
            isShowEditAgain = false,
            isShowRecall = false,
            isShowGuide = false,
            isTyping = item.isTyping,
            chatText = item.textContent,
            listState = listState,
            chatMsgType = ChatMsgType.NONE,
            onMultiChoiceSelected = NoOpCallback,
            onMsgGuideClick = NoOpAction,
            onBaseLiClickListener = remember(viewModel) { ClearChatAction(viewModel) },
            onPerceiveBackgroundClick = remember { SelectIndexAction(selectedIndex) }
        )
    }
}
