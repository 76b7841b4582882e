/*
 * Asks the chat view model to reload its data.
 */
package com.calvatec.app.ai.activity

import com.calvatec.app.ai.viewmodel.AiChatViewModel

internal fun refreshChatData(viewModel: AiChatViewModel) {
    viewModel.refreshData()
}
