package com.calvatec.app.ai.activity

import com.valvazo.playhouse.model.entity.AiChatItemMessage
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards a list to the downstream collector only when it is not empty.
 */
internal class AiChatScreen5FilterCollector(
    private val downstream: FlowCollector<List<AiChatItemMessage>>
) : FlowCollector<List<AiChatItemMessage>> {
    /**
     * Empty lists are dropped, so downstream never sees an emptied list and keeps its last
     * non-empty value.
     */
    override suspend fun emit(value: List<AiChatItemMessage>) {
        if (value.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
