/*
 * Sends a playback position to one of two callbacks, depending on whether a source string is
 * known.
 */
package com.calvatec.app.game.memory

// 执行播放时间戳回调。
internal class ThreeStarMemoryTimestampAction(
    private val position: Long?,
    private val source: String?,
    private val onSuccess: (Long, String) -> Unit,
    private val usesFallback: Boolean,
    private val onFallback: (Long) -> Unit
) {

    // 有来源时回调位置与来源，否则在未使用兜底时只回调位置。
    fun run() {
        val value = position ?: return
        when {
            source != null -> onSuccess(value, source)
            // Example: position 800 with a null source calls onFallback(800) only when
            // usesFallback is false; if it is true, nothing is called.
            !usesFallback -> onFallback(value)
        }
    }
}
