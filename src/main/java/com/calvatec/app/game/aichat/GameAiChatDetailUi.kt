/*
 * Two suspending helpers for the chat detail list. One collects a flow built from the list state
 * and passes its values through a filtered collector to an action bound to the view model. The
 * other, after a successful load with a message present, waits for a flow built from the list
 * state and the messages. It then positions the list at messages.size by one of two calls.
 */
package com.calvatec.app.game.aichat

import androidx.compose.foundation.lazy.b
import androidx.compose.runtime.k
import com.obrovan.library.titlebar.compose.container.UIStatus
import com.valvazo.playhouse.model.entity.AiChatItemMessage
import kotlinx.coroutines.CoroutineScope
import unnamed.BooleanState
import unnamed.FlowHolder
import unnamed.FlowUtils
import unnamed.LazyListStateFlow
import unnamed.ScrollDefaults
import unnamed.FilteredCollector
import unnamed.FunctionWrapper

internal suspend fun CoroutineScope.collectLazyListState(lazyListState: b, viewModel: AiChatDetailViewModel) {
    val flow = FlowUtils.wrap(k.o(LazyListStateFlow(lazyListState, 13)))
    val action = FunctionWrapper(viewModel, 10)
    flow.collect(FilteredCollector(action, 23))
}

internal suspend fun CoroutineScope.syncMessages(status: UIStatus, loadingState: BooleanState, message: AiChatItemMessage?, lazyListState: b, messages: List<Any?>) {
    // Any non-success status clears the loading flag and skips positioning, so the next success
    // takes the else branch below.
    if (status != UIStatus.SUCCESS) {
        loadingState.value = false
        return
    }
    if (message == null) {
        return
    }
    val layoutFlow = k.o(LazyListStateFlow(lazyListState, 14))
    val readyFlow = FlowHolder(layoutFlow, messages, 14)
    // Suspends until the list layout reports the messages
    kotlinx.coroutines.flow.d.k(readyFlow)
    // The flag is true only after the else branch has run since the last failure; a typing message
    // always takes the else branch.
    if (loadingState.value && !message.isTyping()) {
        val size = messages.size
        val y: ScrollDefaults = b.y
        lazyListState.f(size)
    } else {
        val size = messages.size
        val y: ScrollDefaults = b.y
        lazyListState.i(size, 0)
        loadingState.value = true
    }
}
