/*
 * Copies the given progress into the shared progress state only while the dialog is hidden, so an
 * open dialog keeps its shown value.
 */
package com.obrovan.library.titlebar.compose.compose

import androidx.compose.runtime.MutableState

/**
 * 同步显示数据
 */
suspend fun levelDialogProgressBarEffect(
    progress: Float,
    dialogVisibleBooleanState: MutableState<Boolean>,
    currentProgressFloatStateMutableState: MutableState<Float>
) {
    if (!dialogVisibleBooleanState.value) {
        currentProgressFloatStateMutableState.value = progress
    }
}
