/*
 * Makes the three-star memory video visible once a position is reported while not paused; nothing
 * here ever resets it.
 */
package com.calvatec.app.game.memory

import androidx.compose.runtime.MutableState

// 同步视频的可见状态。
internal class ThreeStarMemoryPositionEffect(
    private val position: Long?,
    private val paused: Boolean,
    private val state: MutableState<Boolean>
) {

    // 位置已上报且未暂停时置为可见。
    fun run() {
        if (position != null && !paused) {
            state.value = true
        }
    }
}
