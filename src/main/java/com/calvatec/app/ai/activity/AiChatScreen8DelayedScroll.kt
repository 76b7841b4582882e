/*
 * Animates the list to its last message after a 10 ms pause, but only when the tracked count is
 * above zero; zero or negative counts skip scrolling.
 */
package com.calvatec.app.ai.activity

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valvazo.playhouse.model.entity.AiChatItemMessage

suspend fun AiChatScreen8DelayedScroll(
    messageCount: MutableState<Int>,
    listState: LazyListState,
    messages: State<List<AiChatItemMessage>>
) {
    // 确保消息列表变化后能滚动到底部
    if (messageCount.value > 0) {
        // 短暂延迟
        kotlinx.coroutines.delay(10)
        // The last index is read after the pause, so it reflects the list at that moment.
        listState.animateScrollToItem(messages.listStateAlt().lastIndex)
    }
}
