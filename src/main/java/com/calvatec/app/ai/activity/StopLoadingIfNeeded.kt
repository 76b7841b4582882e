/*
 * Clears the view model's loading state only when shouldStopLoading is true.
 */
package com.calvatec.app.ai.activity

import com.calvatec.app.ai.viewmodel.AiChatViewModel

internal fun stopLoadingIfNeeded(shouldStopLoading: Boolean, viewModel: AiChatViewModel) {
    if (shouldStopLoading) {
        viewModel.setLoadingState(false)
    }
}
