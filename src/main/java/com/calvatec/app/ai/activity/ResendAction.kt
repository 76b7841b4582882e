/*
 * Hides the message menu, flags the item at index as resending, then resends the message. An empty
 * id is used when the message has none.
 */
package com.calvatec.app.ai.activity

import com.valvazo.playhouse.model.entity.AiChatItemMessage
import com.calvatec.app.ai.viewmodel.AiChatViewModel

class ResendAction(val viewModel: AiChatViewModel, val index: Int, private val message: AiChatItemMessage) : () -> Unit {

    override fun invoke() {
        viewModel.setShowMessageMenu(false)
        viewModel.markResending(true, index)
        viewModel.resendMessage(message.id ?: "", message)
    }
}
