/*
 * Calls f on the list with the last message index after a 10 ms delay, but only when count is
 * positive; zero or negative returns at once.
 */
package com.calvatec.app.ai.activity

import androidx.compose.foundation.lazy.LazyListState
import com.valvazo.playhouse.model.entity.AiChatItemMessage
import kotlinx.coroutines.delay
import unnamed.MutableValueState

internal suspend fun aiChatScrollOnCount(
    count: MutableValueState<Int>,
    messages: MutableValueState<List<AiChatItemMessage>>,
    listState: LazyListState,
) {
    if (count.value <= 0) return
    delay(10)
    listState.f(messages.value.lastIndex)
}
