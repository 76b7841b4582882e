/*
 * Runs a fling at a given velocity within a scrolling scope and can reverse its direction.
 */
package com.obrovan.library.titlebar.compose.pager

import unnamed.FlingPerformer
import unnamed.ScrollingScope

/**
 * 直接用指定速度执行 fling；reverse 为 true 时速度取反。
 */
private suspend fun flingWithVelocity(
    scope: ScrollingScope,
    flingBehavior: FlingPerformer,
    reverse: Boolean,
    velocity: Float,
) {
    // A velocity of 1200f with reverse set to true flings at -1200f.
    val v = if (reverse) -velocity else velocity
    // with makes the performer the receiver so that its fling extension can be called on scope.
    with(flingBehavior) { scope.fling(v) }
}
