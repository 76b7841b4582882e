/*
 * Turns last-visible-index updates into load-more requests for the feed's posts.
 */
package com.calvatec.app.ai.activity

import androidx.compose.runtime.State
import com.valvazo.playhouse.model.entity.AiPostData
import com.calvatec.app.ai.viewmodel.AiBotMainViewModel
import com.calvatec.app.ai.activity.AiBotMainActivity.Companion.readFeedFlagAlt
import com.calvatec.app.ai.activity.AiBotMainActivity.Companion.readFeedListCopy
import kotlinx.coroutines.flow.FlowCollector

internal class ScrollIndexCollector(
	private val model: AiBotMainViewModel,
	private val feedState: State<List<AiPostData>>,
	private val flagState: State<Boolean>
) : FlowCollector<Int?> {
	private fun loadMoreIfNeeded(lastIndex: Int?) {
		// With 50 posts, index 47 or higher counts as near the end; a null index never does.
		val isNearEnd = lastIndex != null && lastIndex >= readFeedListCopy(feedState).size - 3
		// Loads only when readFeedFlagAlt is false and more than 45 posts exist, so a feed of 40
		// posts never loads more by scrolling.
		if (isNearEnd && !readFeedFlagAlt(flagState) && readFeedListCopy(feedState).size > 45) {
			model.setPostsLoading(true)
			model.loadPosts(true)
		}
	}

	override suspend fun emit(value: Int?) {
		loadMoreIfNeeded(value)
	}
}
