package com.calvatec.app.ai.activity

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.valvazo.playhouse.model.entity.AiMessageConversation
import com.calvatec.app.ai.viewmodel.AiBotMainViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Watches the last visible index and asks for the next conversation page when the list nears its
 * end.
 */
class MessageLoadMoreObserver(
    private val listState: LazyListState,
    private val viewModel: AiBotMainViewModel,
    private val messages: State<List<AiMessageConversation>>,
    private val loading: State<Boolean>
) {
    suspend fun observe() {
        snapshotFlow { lastVisibleIndex(listState) }
            .collect(MessageLoadMoreCollector(viewModel, messages, loading))
    }

    private fun lastVisibleIndex(state: LazyListState): Int? {
        // Null while nothing is laid out, which the collector treats as no request.
        return state.layoutInfo.visibleItemsInfo.lastOrNull()?.index
    }
}

class MessageLoadMoreCollector(
    private val viewModel: AiBotMainViewModel,
    private val messages: State<List<AiMessageConversation>>,
    private val loading: State<Boolean>,
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        loadMoreIfNeeded(value)
    }

    // Requests the next page once the index comes within three items of the end.
    fun loadMoreIfNeeded(index: Int?) {
        // With 10 messages the threshold is 7, so a last visible index of 7 or more triggers
        // loading; with fewer than 3 messages the threshold is negative and any index triggers.
        if (index != null &&
            index >= AiBotMainActivity.readMessageListAlt(messages).size - 3 &&
            !AiBotMainActivity.readSwipeLoadingAlt(loading)
        ) {
            // The loading flag is set before the request so that later emissions see it and skip
            // duplicate requests.
            viewModel.setConversationsLoading(true)
            viewModel.loadConversations(true)
        }
    }
}
