/*
 * Builds the popup debug page state as a suspend function value, so it can be passed wherever a
 * two-argument state builder is expected.
 */
package com.calvatec.app.debug

import com.calvatec.app.repository.PopupDebugType

/**
 * 创建弹窗调试页的界面状态快照。
 * @param availableTypes 页面可展示的弹窗类型列表
 * @param loading 页面是否处于加载或提交中
 * 上下文：PopupDebugViewModel.state.
 */
internal object PopupDebugStateFactory :
    suspend (List<PopupDebugType>, Boolean) -> PopupDebugState {
    override suspend fun invoke(availableTypes: List<PopupDebugType>, loading: Boolean): PopupDebugState =
        PopupDebugState(
            availableTypes = availableTypes,
            loading = loading,
        )
}
