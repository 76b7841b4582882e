/*
 * Shows a pending memories toast with a fallback text and then clears it from state.
 */
package com.calvatec.app.game.memory

import com.hjq.toast.Toaster
import com.calvatec.app.game.GameViewModel

internal class GameMemoriesRouteToast(
    private val text: String?,
    private val screen: GameViewModel,
    private val fallbackMessage: String
) {
    fun run() {
        if (text == null) return
        // Example: the text "  " is blank, so fallbackMessage is shown.
        Toaster.show(text.takeIf { it.isNotBlank() } ?: fallbackMessage)
        screen.memoriesState.value = screen.memoriesState.value.copy(toastMessage = null)
    }
}
