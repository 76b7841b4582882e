/*
 * Sets the visibility flag to false, but only when it is currently true.
 */
package com.obrovan.library.titlebar.compose.chat

import unnamed.BooleanState

internal fun aiMessageItemCardResetEffect(
    isVisible: BooleanState
) {
    if (isVisible.value as Boolean) {
        isVisible.value = false
    }
}
