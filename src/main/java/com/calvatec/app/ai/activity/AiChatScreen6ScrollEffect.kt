/*
 * Suspends until the first visible items exist, then, for a non-empty list, scrolls up 150 pixels
 * during an older-message load or jumps to the last item with an 8000-pixel offset.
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

// 滚动到消息列表底部的工具函数
suspend fun AiChatScreen6ScrollEffect(
    model: AiChatViewModel,
    listState: LazyListState,
    messages: State<List<AiChatItemMessage>>
) {
    // 监听可见项的变化
    snapshotFlow { listState.layoutInfo.visibleItemsInfo }
        .filter { it.isNotEmpty() }
        .first()

    if (messages.listStateAlt().isNotEmpty()) {
        // 如果在加载旧消息，保持滚动位置
        if (model.isLoadingMore.value) {
            // Returning here prevents the jump to the newest message from undoing the shift while
            // history is being prepended.
            listState.animateScrollBy(-150f)
            return
        }
        
        // 否则，滚动到最新消息
        listState.scrollToItem(messages.listStateAlt().lastIndex, 8000)
    }
}
