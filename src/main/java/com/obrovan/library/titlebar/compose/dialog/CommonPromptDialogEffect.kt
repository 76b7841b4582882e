/*
 * Hides the software keyboard when a controller is given; a null controller does nothing.
 */
package com.obrovan.library.titlebar.compose.dialog

import androidx.compose.ui.platform.SoftwareKeyboardController

suspend fun commonPromptDialogEffect(keyboardController: SoftwareKeyboardController?) {
    if (keyboardController != null) keyboardController.hide()
}
