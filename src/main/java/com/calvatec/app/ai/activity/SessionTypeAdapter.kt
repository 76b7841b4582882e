package com.calvatec.app.ai.activity

import com.valvazo.playhouse.model.entity.newchat.NewChatSession

/**
 * Content type lookup for session rows that always returns null.
 */
internal class SessionTypeAdapter(
    private val list: List<NewChatSession>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        // Only touches the item; every item shares the same content type.
        list[index]
        // Returning null puts every session row in one shared content type.
        return null
    }
}
