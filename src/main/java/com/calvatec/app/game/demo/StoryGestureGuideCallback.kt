/*
 * Passes the delay, which may be null, unchanged to the callback.
 */
package com.calvatec.app.game.demo

suspend fun runStoryGestureGuideCallback(
    callback: (Long?) -> Unit,
    delayMillis: Long?
) {
    callback(delayMillis)
}
