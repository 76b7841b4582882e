/*
 * Asks for the next page of chat sessions when the last visible row of a LazyList nears the end of
 * the list. NewMessageLoadMoreObserver emits the last visible index, or null when nothing is laid
 * out. NewMessageLoadMoreCollector compares that index with the session count and the loading
 * flag.
 */
package com.calvatec.app.ai.activity

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.valvazo.playhouse.model.entity.newchat.NewChatSession
import com.calvatec.app.ai.viewmodel.AiBotMainViewModel
import kotlinx.coroutines.flow.FlowCollector

class NewMessageLoadMoreObserver(
    private val listState: LazyListState,
    private val viewModel: AiBotMainViewModel,
    private val sessions: State<List<NewChatSession?>>,
    private val loading: State<Boolean>
) {
    suspend fun observe() {
        // snapshotFlow emits only when the index changes, so resting at the end does not repeat
        // the request.
        snapshotFlow { lastVisibleIndex(listState) }
            .collect(NewMessageLoadMoreCollector(viewModel, sessions, loading))
    }

    private fun lastVisibleIndex(state: LazyListState): Int? {
        return state.layoutInfo.visibleItemsInfo.lastOrNull()?.index
    }
}

class NewMessageLoadMoreCollector(
    private val viewModel: AiBotMainViewModel,
    private val sessions: State<List<NewChatSession?>>,
    private val loading: State<Boolean>,
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        loadMoreIfNeeded(value)
    }

    // Requests the next page once the index comes within three items of the end.
    fun loadMoreIfNeeded(index: Int?) {
        // With 10 sessions, a last index of 7 or more triggers a load, and a null index does
        // nothing.
        if (index != null &&
            index >= AiBotMainActivity.readSwipeListAlt(sessions).size - 3 &&
            !AiBotMainActivity.readSwipeFlagAlt(loading)
        ) {
            viewModel.setSessionsLoading(true)
            viewModel.loadSessions(true)
        }
    }
}
