/*
 * Watches the feed list's scroll position and, on every change, lets a VideoPlaybackCollector
 * reassign pooled players to visible video posts.
 */
package com.calvatec.app.ai.activity

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.valvazo.playhouse.model.entity.AiPostData
import com.calvatec.playervideo.lib.AliyunRenderView

/**
 * Offset comes first, index second; any pixel of scrolling changes the pair and triggers a new
 * pass.
 */
private fun scrollPosition(state: LazyListState): Pair<Int, Int> = state.firstVisibleItemScrollOffset to state.firstVisibleItemIndex

internal suspend fun observeFeedVideoPlayback(
	listState: LazyListState,
	views: SnapshotStateMap<Int, AliyunRenderView>,
	pool: ArrayDeque<AliyunRenderView>,
	feedState: State<List<AiPostData>>
) = snapshotFlow { scrollPosition(listState) }.collect { VideoPlaybackCollector(listState, views, pool, feedState).emit(it) }
