/*
 * Retries by resending the view model's stored key, content, extra and source, with the other
 * arguments null.
 */
package com.calvatec.app.game.aichat

internal class AiChatDetailRetryAction(private val receiver: AiChatDetailViewModel) : () -> Unit {
    override fun invoke() {
        receiver.sendRequest(receiver.lastRequestKey, null, receiver.lastRequestContent, receiver.lastRequestExtra, receiver.lastRequestSource, null, null)
    }
}
