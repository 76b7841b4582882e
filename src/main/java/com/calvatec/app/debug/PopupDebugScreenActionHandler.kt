/*
 * Lets only one action run at a time through the shared loading flag, which performAction is
 * expected to clear.
 */
package com.calvatec.app.debug

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import unnamed.PopupDebugAction

private class PopupDebugScreenActionHandler(
    private val viewModel: PopupDebugViewModel
) {
    fun onAction(action: PopupDebugAction) {
        viewModel.run {
            // An action that arrives while another is still running is dropped.
            if (loading.value) return
            loading.value = true
            viewModelScope.launch { performAction(action) }
        }
    }
}
