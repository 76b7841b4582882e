/*
 * Hands a memory message and the enabled flag to the callback, and quietly drops a null message.
 */
package com.calvatec.app.game.memory

// 执行记忆消息回调的空安全分发。
internal class FourStarMemoryPlayerMessageAction(
    private val text: String?,
    private val callback: (String, Boolean) -> Unit,
    private val enabled: Boolean
) {

    // 只转发非空文本。
    fun run() {
        text?.let { callback(it, enabled) }
    }
}
