/*
 * Returns a suspend block for a coroutine launch. It reads positionState, which
 * LayoutPositionListener writes, so it does nothing until the last item has a measured height
 * above zero.
 */
package com.calvatec.app.ai.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import com.valvazo.playhouse.model.entity.AiChatItemMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Scrolls to the newest message once a positive item height has been recorded.
internal fun autoScrollToLatest(
    positionState: MutableIntState,
    listState: LazyListState,
    messages: State<List<AiChatItemMessage>>
): suspend CoroutineScope.() -> Unit = {
    if (positionState.intValue > 0 && messages.value.isNotEmpty()) {
        delay(10L)
        // lastIndex is read after the delay, so a message added during the pause is still the
        // target.
        listState.animateScrollToItem(messages.value.lastIndex)
    }
}
