/*
 * Keeps the list following a reply that is still being typed, throttled so it scrolls at most once
 * per scrollInterval milliseconds.
 */
package com.calvatec.app.ai.activity

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valvazo.playhouse.model.entity.AiChatItemMessage

// 回复过程中滚动到底部
suspend fun AiChatScreen9TypingScroll(
    scrollInterval: Long,
    listState: LazyListState,
    messages: State<List<AiChatItemMessage>>,
    lastScrollTime: MutableState<Long>
) {
    // 在回复过程中可以有选择地滚动，避免频繁滚动
    if (messages.listStateAlt().isNotEmpty()) {
        val lastMessage = messages.listStateAlt().lastOrNull()
        // A null last message fails this check, so no scroll happens.
        if (lastMessage?.isTyping == true) {
            // 如果是正在打字的消息，每隔一定时间滚动一次
            val now = System.currentTimeMillis()
            // With scrollInterval 300 and a last scroll at 1000, now 1200 gives 200 and is
            // skipped, while now 1400 scrolls.
            if (now - lastScrollTime.readLongStateWrapper() > scrollInterval) { // 每隔 scrollInterval 最多滚动一次
                listState.animateScrollToItem(messages.listStateAlt().lastIndex)
                // The timestamp was taken before the animation, so the interval counts from when
                // scrolling started.
                lastScrollTime.updateLongState(now)
            }
        }
    }
}
