package com.calvatec.app.ai.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valvazo.playhouse.model.entity.AiChatItemMessage
import kotlinx.coroutines.CoroutineScope

// Keeps the list at the bottom while the last message is still being typed,
// scrolling at most once per interval.
internal fun typingScrollTicker(
    intervalMs: Long,
    listState: LazyListState,
    messages: State<List<AiChatItemMessage>>,
    lastScrollTime: MutableState<Long>
): suspend CoroutineScope.() -> Unit = {
    if (messages.value.isNotEmpty()) {
        // The isNotEmpty check above already ensures this is non-null. The null test only
        // satisfies the type.
        val lastMessage = messages.value.lastOrNull()
        if (lastMessage != null && lastMessage.isTyping) {
            val currentTime = System.currentTimeMillis()
            // The comparison is strict, so with a 200 ms interval a tick at exactly 200 ms after
            // the last scroll is skipped. The first tick scrolls when lastScrollTime starts at 0.
            if (currentTime - lastScrollTime.value > intervalMs) {
                listState.animateScrollToItem(messages.value.lastIndex)
                // The time is stored only after a scroll, so skipped ticks never push the next
                // allowed scroll further out.
                lastScrollTime.value = currentTime
            }
        }
    }
}
