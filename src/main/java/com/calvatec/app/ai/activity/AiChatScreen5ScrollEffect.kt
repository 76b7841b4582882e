/*
 * Waits until the list has laid out at least one visible item, then either nudges it back by 150
 * pixels while older messages load or jumps to the last message with an 8000-pixel offset; nothing
 * happens for an empty list.
 */
package com.calvatec.app.ai.activity

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.valvazo.playhouse.model.entity.AiChatItemMessage
import com.calvatec.app.ai.viewmodel.AiChatViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

suspend fun AiChatScreen5ScrollEffect(
    model: AiChatViewModel,
    listState: LazyListState,
    messages: State<List<AiChatItemMessage>>
) {
    // Scrolling earlier would act on a list that has not been measured yet.
    snapshotFlow { listState.layoutInfo.visibleItemsInfo }
        .filter { it.isNotEmpty() }
        .first()

    if (messages.listStateAlt().isNotEmpty()) {
        // 如果在加载旧消息，保持滚动位置
        if (model.isLoadingMore.value) {
            listState.animateScrollBy(-150f)
            return
        }

        // 否则，滚动到最新消息
        listState.scrollToItem(messages.listStateAlt().lastIndex, 8000)
    }
}
