/*
 * Sets the visibility flag to false, but only when it is currently true.
 */
package com.obrovan.library.titlebar.compose.chat

import androidx.compose.runtime.MutableState

internal fun aiMessageItemCardResetEffect(
    isVisible: MutableState<Boolean>
) {
    if (isVisible.value) {
        isVisible.value = false
    }
}
