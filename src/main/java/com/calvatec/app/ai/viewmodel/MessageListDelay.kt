/*
 * If the coroutine is cancelled during the wait, the message-loading flag is left unchanged.
 */
package com.calvatec.app.ai.viewmodel

import kotlinx.coroutines.delay

/**
 * 延迟1秒后关闭消息加载状态
 */
suspend fun messageListDelay(model: AiChatViewModel) {
    delay(1000)
    model.setMessageLoading(false)
}
