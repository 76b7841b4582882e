/*
 * Shows the game overlay through setOverlay("show"), but only while the host activity is resumed
 * and the visibility flag is true.
 */
package com.calvatec.app.game

import unnamed.ValueState

internal class GameHostVisibilityCheck(
    private val activity: GameHostActivity,
    private val visibleFlag: ValueState<Boolean>,
) {
    fun run() { if (activity.resumed.value && visibleFlag.value) activity.gameViewModel.setOverlay("show") }
}
