/*
 * Starts an environment override only when no update is running and the selection actually
 * changes, and marks the state as updating before the work is launched.
 */
package com.calvatec.app.debug

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * 处理环境选择的覆盖写入。
 * @param viewModel 环境调试 ViewModel
 * 上下文：ValvazoEnvironmentScreen.
 */
internal class ValvazoEnvironmentOverrideHandler(
    private val viewModel: ValvazoEnvironmentViewModel,
) : (ValvazoEnvironmentAction) -> Unit {
    override fun invoke(action: ValvazoEnvironmentAction) {
        val state = viewModel.state

        val current = state.value
        if (current.updating) return
        if (current.selections[action.key] == action.value) return

        // 标记为更新中
        while (true) {
            val latest = state.value
            // Retried until the flag is set on the latest value, so a concurrent state change is
            // not overwritten.
            if (state.compareAndSet(latest, latest.copy(updating = true))) break
        }

        viewModel.viewModelScope.launch {
            ValvazoEnvironmentViewModelOnAction2(viewModel, action).invoke()
        }
    }
}
