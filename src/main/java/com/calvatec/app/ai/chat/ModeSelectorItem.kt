/*
 * Renders one dialogue-mode chip by passing the mode at the index to
 * AiNewChatActivity.renderModeSelectorItem, with an active flag and a click lambda that calls
 * viewModel.selectMode.
 */
package com.calvatec.app.ai.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

import app.callback.LazyItemContent

import com.valvazo.playhouse.model.entity.newchat.NewChatDialogueMode

/**
 * LazyItemContent for a mode selector chip.
 */
class ModeSelectorItem(
    private val modes: List<NewChatDialogueMode>,
    private val activity: AiNewChatActivity,
    private val selectedId: String?,
    private val viewModel: AiNewChatViewModel
) : LazyItemContent {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val mode = modes[index]
        // A mode with a null or empty id is never active, even when selectedId matches; for
        // example, id "" with selectedId "" gives false.
        val isActive = !mode.id.isNullOrEmpty() && mode.id == selectedId
        activity.renderModeSelectorItem(
            mode = mode,
            isActive = isActive
        ) { onModeSelected(viewModel, mode) }
    }

    private fun onModeSelected(model: AiNewChatViewModel, mode: NewChatDialogueMode) {
        model.selectMode(mode)
    }
}
