/*
 * Reloads the task center for one tab from the server and applies it.
 */
package com.calvatec.app.game

import com.calvatec.app.game.task.GameTaskTab

internal suspend fun GameViewModel.refreshServerTaskCenter(tab: GameTaskTab) {
    applyTaskCenter(loadTaskCenter(tab, false))
}
