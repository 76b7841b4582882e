/*
 * Waits one second, then calls findNextLastMessage; cancellation during the wait skips that call.
 */
package com.calvatec.app.ai.viewmodel

import kotlinx.coroutines.delay

internal suspend fun AiChatViewModel.findNextLastMessageItem() {
    delay(1000)
    findNextLastMessage()
}
