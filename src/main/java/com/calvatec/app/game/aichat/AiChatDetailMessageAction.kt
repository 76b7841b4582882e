/*
 * Casts each value to AiChatEvent for the view model's dispatcher; any other type throws
 * ClassCastException.
 */
package com.calvatec.app.game.aichat

import unnamed.AiChatEvent

internal class AiChatDetailMessageAction(private val receiver: AiChatDetailViewModel) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        val event = o as AiChatEvent
        receiver.eventDispatcher.dispatch(event)
    }
}
