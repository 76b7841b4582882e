/*
 * When dismissal is requested, clears focus first and then calls the callback's dismiss if one is
 * given; otherwise nothing happens.
 */
package com.obrovan.library.titlebar.compose.chat

import unnamed.DefaultDismissCallback
import unnamed.DismissCallback
import unnamed.FocusController

internal fun aiChatInputBarDismissEffect(
    shouldDismiss: Boolean,
    focusManager: FocusController,
    callback: DismissCallback?
) {
    if (shouldDismiss) {
        FocusController.clearFocus(focusManager)
        if (callback != null) {
            (callback as DefaultDismissCallback).dismiss()
        }
    }
}
