/*
 * Applies one popup debug toggle through the repository and reports failures on the view model's
 * effect stream.
 */
package com.calvatec.app.debug

import java.util.concurrent.CancellationException

/**
 * 将弹窗调试动作写入调试仓库。
 * @param action 用户选择的调试动作
 * 上下文：PopupDebugViewModel.onAction.
 * 可见副作用：写入弹窗调试配置，失败时发送调试事件，结束后清除加载状态。
 */
internal class PopupDebugOnAction(
    private val action: PopupDebugAction,
    private val viewModel: PopupDebugViewModel,
) {
    suspend fun invoke() {
        try {
            val updated = viewModel.repositoryHolder.repository.setEnabled(action.type, action.enabled)
            if (!updated) viewModel.effects.emit(PopupDebugEffect.Failed)
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Exception) {
            viewModel.effects.emit(PopupDebugEffect.Failed)
        } finally {
            // Runs on success, failure and cancellation alike.
            viewModel.loading.value = false
        }
    }
}
