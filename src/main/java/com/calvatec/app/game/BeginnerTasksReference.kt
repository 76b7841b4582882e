/*
 * Clears the pending beginner-task prompt flag, then opens the task panel on the beginner tab.
 */
package com.calvatec.app.game

import com.calvatec.app.game.task.GameTaskTab

internal class BeginnerTasksReference(
    private val receiver: GameViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.isBeginnerTaskPromptPending = false
        receiver.openTaskPanel(GameTaskTab.BEGINNER)
    }
}
