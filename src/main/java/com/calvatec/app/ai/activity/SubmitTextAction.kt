/*
 * Loads the edited message's text into the input, or an empty string when there is none. It then
 * stamps the submit time and turns edit mode on.
 */
package com.calvatec.app.ai.activity

import androidx.compose.runtime.MutableState
import com.valvazo.playhouse.model.entity.AiChatItemMessage
import com.calvatec.app.ai.viewmodel.AiChatViewModel

class SubmitTextAction(private val viewModel: AiChatViewModel, private val nowSubmitTime: MutableState<Long>) : () -> Unit {


    override fun invoke() {
        val message = viewModel.editingMessageState().value as AiChatItemMessage?
        val inputText = message?.textContent ?: ""
        viewModel.setInputText(inputText)
        nowSubmitTime.value = System.currentTimeMillis()
        viewModel.setEditMode(true)
    }
}
