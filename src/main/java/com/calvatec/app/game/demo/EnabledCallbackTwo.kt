/*
 * After Analytics.getPattern, passes the stored enabled value to whatever callback the state
 * currently holds.
 */
package com.calvatec.app.game.demo

import unnamed.MutableValueState

private class EnabledCallbackTwo(
    private val enabled: Boolean,
    private val callback: MutableValueState<(Boolean) -> Unit>
) {
    suspend fun run() {
        Analytics.getPattern()
        callback.getValue().invoke(enabled)
    }

}
