/*
 * Throttles f calls to the last message while it is typing, using lastTime as the timestamp shared
 * across calls.
 */
package com.calvatec.app.ai.activity

import androidx.compose.foundation.lazy.LazyListState
import com.valvazo.playhouse.model.entity.AiChatItemMessage
import unnamed.MutableValueState

internal suspend fun aiChatTypingTicker(
    messages: MutableValueState<List<AiChatItemMessage>>,
    listState: LazyListState,
    lastTime: MutableValueState<Long>,
) {
    if (messages.value.isNotEmpty()) {
        val last = messages.value.lastOrNull()
        if (last?.isTyping ?: false) {
            val currentTime = System.currentTimeMillis()
            // 输入中时最多每秒滚动一次
            if (currentTime - lastTime.value > 1000) {
                listState.f(messages.value.lastIndex)
                lastTime.value = currentTime
            }
        }
    }
}
