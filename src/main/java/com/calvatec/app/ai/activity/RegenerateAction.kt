/*
 * Asks the view model to regenerate a message for the current bot, then marks the message as
 * regenerating. A missing message id or bot id is sent as an empty string.
 */
package com.calvatec.app.ai.activity

import com.valvazo.playhouse.model.entity.AiChatItemMessage
import com.calvatec.app.ai.viewmodel.AiChatViewModel

class RegenerateAction(private val viewModel: AiChatViewModel, private val message: AiChatItemMessage, private val activity: AiChatActivity) :
    () -> Unit {

    override fun invoke() {
        val id = message.id ?: ""
        viewModel.regenerateMessage(id, activity.bot?.id ?: "")
        viewModel.markRegenerating(message)
    }
}
