/*
 * Applies a switch change, then re-reads every option, since an environment switch changes several
 * entries, and toasts any message.
 */
package com.calvatec.app.debug

import com.hjq.toast.Toaster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import unnamed.DensityUtil
import unnamed.ValvazoEnvironmentAction

/** 执行开关动作、刷新状态并提示结果。 */
internal suspend fun ValvazoEnvironmentViewModel.runAction(action: ValvazoEnvironmentAction) {
    try {
        val message = useCase.setOption(action.option, action.enabled)
        val options = DensityUtil.withContext(Dispatchers.IO) { useCase.readOptions() }
        state.update { it.copy(options = options) }
        message?.let(Toaster::show)
    } finally {
        state.update { it.copy(pendingAction = false) }
    }
}
