/*
 * Turns auto-scroll off when hasAutoScroll flips from false to true, then stores hasAutoScroll as
 * the new previous value.
 */
package com.calvatec.app.ai.activity

import androidx.compose.runtime.MutableState
import com.calvatec.app.ai.viewmodel.AiChatViewModel

internal fun syncAutoScroll(hasAutoScroll: Boolean, viewModel: AiChatViewModel, prevAutoScrollState: MutableState<Boolean>) {
    if (!AiChatActivity.readBoolStateK(prevAutoScrollState) && hasAutoScroll) {
        viewModel.setAutoScroll(false)
    } else if (AiChatActivity.readBoolStateK(prevAutoScrollState)) {
        // Keep current state when previously enabled.
    }
    AiChatActivity.updateBoolState(prevAutoScrollState, hasAutoScroll)
}
