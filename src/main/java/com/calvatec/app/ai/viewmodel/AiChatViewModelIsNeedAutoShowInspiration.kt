/*
 * Waits half a second, then calls showInspiration with last and false.
 */
package com.calvatec.app.ai.viewmodel

import kotlinx.coroutines.delay

internal suspend fun AiChatViewModel.isNeedAutoShowInspiration(last: String) {
    delay(500)
    showInspiration(last, false)
}
