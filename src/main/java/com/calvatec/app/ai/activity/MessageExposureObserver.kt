/*
 * Sends one "ai_message_thread_exposure" event per conversation the first time it appears in the
 * visible part of a LazyList. MessageExposureObserver reduces layout info to the visible indices
 * and hands every changed index list to MessageExposureCollector. The collector resolves each
 * index against the conversation list and uses the shared seen set to drop repeats.
 */
package com.calvatec.app.ai.activity

import analytics.EventTracker2
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.valvazo.playhouse.model.entity.AiMessageConversation
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

class MessageExposureObserver(
    private val listState: LazyListState,
    private val seen: State<MutableSet<String>>,
    private val source: State<List<AiMessageConversation>>
) {
    suspend fun observe() {
        snapshotFlow { visibleItemIndices(listState) }
            .collect(MessageExposureCollector(seen, source))
    }

    private fun visibleItemIndices(state: LazyListState): List<Int> {
        return state.layoutInfo.visibleItemsInfo.map { it.index }
    }
}

class MessageExposureCollector(
    private val seen: State<MutableSet<String>>,
    private val source: State<List<AiMessageConversation>>,
) : FlowCollector<List<Int>> {
    override suspend fun emit(value: List<Int>) {
        recordExposures(value)
    }

    // Reports each visible conversation only once, keyed by its id.
    fun recordExposures(indices: List<Int>) {
        indices.forEach { index ->
            val conversation = AiBotMainActivity.readMessageListAlt(source)[index]
            if (!seen.value.contains(conversation.id ?: "")) {
                // Null ids are saved and looked up as "", so such conversations are
                // reported only once.
                seen.value.add(conversation.id ?: "")
                EventTracker2.getTracker().trackEvent(
                    "ai_message_thread_exposure",
                    JSONObject().apply {
                        // When bot or its id is null, org.json drops the key, so the event has no
                        // character_id.
                        put("character_id", conversation.bot?.id)
                    }
                )
            }
        }
    }
}
