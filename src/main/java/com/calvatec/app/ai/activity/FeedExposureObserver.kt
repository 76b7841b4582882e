/*
 * Sends an "ai_post_exposure" event the first time each feed post scrolls into view.
 * FeedExposureObserver reduces the list's layout info to its visible indices. It passes every
 * changed index list to AiPostExposureCollector, which maps indices to posts and records ids in
 * the shared seen set so that repeat sightings send nothing.
 */
package com.calvatec.app.ai.activity

import analytics.EventTracker2
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.valvazo.playhouse.model.entity.AiPostData
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

class FeedExposureObserver(
    private val listState: LazyListState,
    private val seen: State<MutableSet<String>>,
    private val posts: State<List<AiPostData>>
) {
    /**
     * Suspends for as long as the calling coroutine runs, because snapshotFlow emits again
     * whenever the visible index list changes.
     */
    suspend fun observe() {
        snapshotFlow { visibleItemIndices(listState) }
            .collect(AiPostExposureCollector(seen, posts))
    }

    private fun visibleItemIndices(state: LazyListState): List<Int> {
        return state.layoutInfo.visibleItemsInfo.map { it.index }
    }
}

class AiPostExposureCollector(
    private val seen: State<MutableSet<String>>,
    private val posts: State<List<AiPostData>>,
) : FlowCollector<List<Int>> {
    override suspend fun emit(value: List<Int>) {
        recordExposures(value)
    }

    // Reports each visible post only once, keyed by its id.
    fun recordExposures(indices: List<Int>) {
        indices.forEach { index ->
            val post = AiBotMainActivity.readFeedListCopy(posts)[index]
            if (!seen.value.contains(post.id ?: "")) {
                // A null id is looked up and stored as "".
                seen.value.add(post.id ?: "")
                EventTracker2.getTracker().trackEvent(
                    "ai_post_exposure",
                    JSONObject().apply {
                        // When botMini or its id is null, org.json drops the key, so the event has
                        // no character_id.
                        put("character_id", post.botMini?.id)
                    }
                )
            }
        }
    }
}
