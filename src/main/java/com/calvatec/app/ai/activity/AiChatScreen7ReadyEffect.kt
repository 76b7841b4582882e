/*
 * Marks the chat ready by passing true to the view model.
 */
package com.calvatec.app.ai.activity

import com.calvatec.app.ai.viewmodel.AiChatViewModel

// 设置聊天为准备就绪状态
fun AiChatScreen7ReadyEffect(model: AiChatViewModel) {
    model.setChatReady(true)
}
