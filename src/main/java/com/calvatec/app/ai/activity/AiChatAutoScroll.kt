/*
 * Waits once for the chat list to hold items, then adjusts its position a single time; an empty
 * messages list leaves the position untouched.
 */
package com.calvatec.app.ai.activity

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import com.valvazo.playhouse.model.entity.AiChatItemMessage
import com.calvatec.app.ai.viewmodel.AiChatViewModel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import unnamed.AnimationSpecs
import unnamed.MutableValueState

internal suspend fun aiChatAutoScroll(
    viewModel: AiChatViewModel,
    listState: LazyListState,
    messages: MutableValueState<List<AiChatItemMessage>>,
) {
    // 等待列表完成布局后再滚动
    snapshotFlow { listState.layoutInfo.totalItemsCount }.filter { it > 0 }.first()

    if (messages.value.isNotEmpty()) {
        // When the flag is false, i gets the last message index.
        if (viewModel.isChatScrolledToUserMessage.value) {
            // 相对当前位置回滚 150 像素
            listState.animateScrollBy(-150f, AnimationSpecs.spring(0f, 0f, null, 7))
        } else {
            listState.i(messages.value.lastIndex, 8_000)
        }
    }
}
