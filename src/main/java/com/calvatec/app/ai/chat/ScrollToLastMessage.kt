/*
 * Once the user has agreed, waits for the first layout that shows visible items. It then jumps to
 * the last message and enables chat input.
 */
package com.calvatec.app.ai.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import com.valvazo.playhouse.model.entity.AiChatItemMessage

internal suspend fun AiNewChatActivity.scrollToLastMessage(
    listState: LazyListState,
    viewModel: AiNewChatViewModel,
    agree: State<Boolean>,
    messages: State<List<AiChatItemMessage>>
) {
    if (!agree.value) return
    snapshotFlow { listState.layoutInfo.visibleItemsInfo }
        .filter { it.isNotEmpty() }
        .first()
    // With no messages, input is not enabled here.
    if (messages.value.isNotEmpty()) {
        // A scroll offset of 8000 moves past the top of the last item, so a tall final message is
        // shown near its end. The list still stops at the end of its scroll range.
        listState.scrollToItem(index = messages.value.lastIndex, scrollOffset = 8000)
        viewModel.setInputEnabled(true)
    }
}
