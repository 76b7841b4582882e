/*
 * Watches the feed list's last visible item index and passes each change to a
 * ScrollIndexCollector, which decides whether more posts are loaded.
 */
package com.calvatec.app.ai.activity

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.valvazo.playhouse.model.entity.AiPostData
import com.calvatec.app.ai.viewmodel.AiBotMainViewModel

/**
 * Null when no item is visible.
 */
private fun lastVisibleIndex(state: LazyListState): Int? = state.layoutInfo.visibleItemsInfo.lastOrNull()?.index

/**
 * Suspends until its coroutine is cancelled; a new collector is built for each emitted index.
 */
internal suspend fun observeFeedLoadMore(
	listState: LazyListState,
	model: AiBotMainViewModel,
	feedState: State<List<AiPostData>>,
	flagState: State<Boolean>
) = snapshotFlow { lastVisibleIndex(listState) }.collect { ScrollIndexCollector(model, feedState, flagState).emit(it) }
