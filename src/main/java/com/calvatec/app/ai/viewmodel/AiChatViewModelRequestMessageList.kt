/*
 * Waits one second, then calls setMessageLoading(false); cancellation during the wait skips it.
 */
package com.calvatec.app.ai.viewmodel

import kotlinx.coroutines.delay

internal suspend fun AiChatViewModel.requestMessageList() {
    delay(1000)
    setMessageLoading(false)
}
