/*
 * Makes the four-star memory video visible once the player reports a position while not paused;
 * nothing here ever sets it back to false.
 */
package com.calvatec.app.game.memory

import androidx.compose.runtime.MutableState

// 同步视频的可见状态。
internal class FourStarMemoryPlayerPositionEffect(
    private val position: Long?,
    private val paused: Boolean,
    private val visibleState: MutableState<Boolean>
) {

    // 位置已上报且未暂停时置为可见。
    fun run() {
        if (position != null && !paused) {
            visibleState.value = true
        }
    }
}
