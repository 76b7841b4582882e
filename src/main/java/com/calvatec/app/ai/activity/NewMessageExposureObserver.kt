/*
 * Sends a one-time exposure event for each chat session that becomes visible in a LazyList, using
 * the same event name as the older conversation list. The observer snapshots the visible item
 * indices and passes each changed list to NewMessageExposureCollector. The collector looks
 * sessions up by index, skips missing or null entries, and records ids in the shared seen set
 * before tracking.
 */
package com.calvatec.app.ai.activity

import analytics.EventTracker2
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.valvazo.playhouse.model.entity.newchat.NewChatSession
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

class NewMessageExposureObserver(
    private val listState: LazyListState,
    private val seen: State<MutableSet<String>>,
    private val source: State<List<NewChatSession?>>
) {
    suspend fun observe() {
        snapshotFlow { visibleItemIndices(listState) }
            .collect(NewMessageExposureCollector(seen, source))
    }

    private fun visibleItemIndices(state: LazyListState): List<Int> {
        return state.layoutInfo.visibleItemsInfo.map { it.index }
    }
}

class NewMessageExposureCollector(
    private val seen: State<MutableSet<String>>,
    private val source: State<List<NewChatSession?>>,
) : FlowCollector<List<Int>> {
    override suspend fun emit(value: List<Int>) {
        recordExposures(value)
    }

    // Reports each visible session only once; indices outside the list are skipped.
    fun recordExposures(indices: List<Int>) {
        indices.forEach { index ->
            val session = AiBotMainActivity.readSwipeListAlt(source).getOrNull(index) ?: return@forEach
            if (!seen.value.contains(session.id ?: "")) {
                // A null id is stored and checked as "", so a null-id session is reported
                // only once.
                seen.value.add(session.id ?: "")
                EventTracker2.getTracker().trackEvent(
                    "ai_message_thread_exposure",
                    JSONObject().apply {
                        // The embedded character card's id takes priority and characterCardId is
                        // the fallback; if both are null, the key is left out.
                        put("character_id", session.characterCard?.id ?: session.characterCardId)
                    }
                )
            }
        }
    }
}
