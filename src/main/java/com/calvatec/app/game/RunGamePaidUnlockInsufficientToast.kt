/*
 * Waits 2.5 s, hides the paid-unlock insufficient text, then after 250 ms passes
 * gameRenewFullMessage to the end callback; blank text returns before any of this.
 */
package com.calvatec.app.game

import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

private suspend fun runGamePaidUnlockInsufficientToast(
    paidUnlockInsufficientText: String,
    onPaidUnlockInsufficientToastEnd: (String) -> Unit,
    gameRenewFullMessage: String,
    paidUnlockInsufficientTextVisible: MutableState<Boolean>,
) {
    if (paidUnlockInsufficientText.isBlank()) return
    delay(2500L)
    paidUnlockInsufficientTextVisible.value = false
    delay(250L)
    onPaidUnlockInsufficientToastEnd(gameRenewFullMessage)
}
