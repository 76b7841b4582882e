/*
 * Lets only one action run at a time through the shared loading flag, which performAction clears
 * when it finishes.
 */
package com.calvatec.app.debug

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import unnamed.ABTestDebugAction

private class ABTestDebugScreenActionHandler(
    private val viewModel: ABTestDebugViewModel
) {
    fun onAction(action: ABTestDebugAction) {
        viewModel.run {
            // An action that arrives while another is still running is dropped.
            if (loading.value) return
            loading.value = true
            viewModelScope.launch { performAction(action) }
        }
    }
}
