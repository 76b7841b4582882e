/*
 * Keeps a fixed set of pooled players attached only to video posts that are at least half visible,
 * pausing and returning players whose items scroll away.
 */
package com.calvatec.app.ai.activity

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.aliyun.player.source.UrlSource
import com.aliyun.player.IPlayer
import com.valvazo.playhouse.model.entity.AiPostData
import com.calvatec.playervideo.lib.AliyunRenderView
import com.calvatec.app.ai.activity.AiBotMainActivity.Companion.readFeedListCopy
import kotlinx.coroutines.flow.FlowCollector

internal class VideoPlaybackCollector(
	private val listState: LazyListState,
	private val views: SnapshotStateMap<Int, AliyunRenderView>,
	private val pool: ArrayDeque<AliyunRenderView>,
	private val feedState: State<List<AiPostData>>
) : FlowCollector<Pair<Int, Int>> {
	private fun updateVideoPlayback(pair: Pair<Int, Int>) {
		val layoutInfo = listState.layoutInfo
		val visibles = layoutInfo.visibleItemsInfo
		// Release pass: any attached index that is off screen, or whose visibleFractionOf is below
		// 0.5, is paused, returned to the pool and detached.
		views.keys.filter { i ->
			val v = visibles.find { it.index == i }
			v == null || visibleFractionOf(v, layoutInfo) < 0.5f
		}.forEach {
			views[it]?.pause2()
			// Freed players go to the back of the pool while attach takes from the front, so the
			// longest-idle player is reused first.
			pool.addLast(views[it]!!)
			views.remove(it)
		}
		// Attach pass runs after release, so a player freed this pass can serve a newly visible
		// item at once.
		visibles.forEach {
			val i = it.index
			val item = readFeedListCopy(feedState).getOrNull(i)
			val isVideo = item?.isVideo ?: false
			// When the pool is empty, visible videos stay without a player until a later pass
			// frees one.
			if (item != null && i !in views && visibleFractionOf(
					it,
					layoutInfo
				) >= 0.5f && i !in views && pool.isNotEmpty() && isVideo
			) {
				val view = pool.removeFirst()
				views[i] = view
				val source = UrlSource()
				source.uri = readFeedListCopy(feedState)[i].videoUrl ?: ""
				// A player already holding this URL in the paused state is restarted directly instead of
				// being reset and prepared again.
				val reuse = view.getDataSourceValue()?.uri == source.uri && view.getStateCode() == IPlayer.paused
				if (reuse) {
					view.start3()
				} else {
					// A fresh source needs reset, set, prepare and start in this order.
					view.resetState()
					view.setDataSource(source)
					view.prepareIfNeeded()
					view.start3()
				}
			}
		}
	}

	override suspend fun emit(value: Pair<Int, Int>) {
		updateVideoPlayback(value)
	}
}
