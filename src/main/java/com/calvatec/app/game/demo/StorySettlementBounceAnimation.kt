/*
 * Springs a bounce's offset from its current value back to zero, passing each animated value to
 * BounceOffsetUpdate as it runs.
 */
package com.calvatec.app.game.demo

import androidx.compose.animation.core.animate
import unnamed.BounceOffsetUpdate
import unnamed.springSpec

suspend fun settleStoryBounce(bounce: StorySettlementBounce) {
    animate(
        initialValue = bounce.offset.currentValue(),
        targetValue = 0f,
        animationSpec = springSpec(1f, 400f),
        block = BounceOffsetUpdate(bounce, 8.toByte())
    )
}
