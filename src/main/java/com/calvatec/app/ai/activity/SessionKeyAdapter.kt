package com.calvatec.app.ai.activity

import com.valvazo.playhouse.model.entity.newchat.NewChatSession

/**
 * Maps an index to a session key for lazy list items.
 */
internal class SessionKeyAdapter(
    private val keyFn: (Int, NewChatSession) -> Any,
    private val list: List<NewChatSession>
) : Function1<Int, Any> {
    /**
     * The index must be within the list, or this throws.
     */
    override operator fun invoke(index: Int): Any = keyFn(index, list[index])
}
