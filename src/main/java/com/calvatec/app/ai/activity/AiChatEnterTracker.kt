/*
 * Records entering the chat page by delegating to the view model.
 */
package com.calvatec.app.ai.activity

import com.calvatec.app.ai.viewmodel.AiChatViewModel

internal suspend fun aiChatEnterTracker(
    viewModel: AiChatViewModel,
) {
    viewModel.trackEnterChatPage()
}
