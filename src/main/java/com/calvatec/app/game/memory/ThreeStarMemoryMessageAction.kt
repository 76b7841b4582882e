/*
 * Hands a memory video message and the enabled flag to the callback, and drops a null message.
 */
package com.calvatec.app.game.memory

// 执行记忆视频消息事件回调分发。
internal class ThreeStarMemoryMessageAction(
    private val text: String?,
    private val callback: (String, Boolean) -> Unit,
    private val enabled: Boolean
) {

    // 只转发非空文本。
    fun run() {
        text?.let { callback(it, enabled) }
    }
}
