/*
 * Leads from the card ticket dialog to the beginner tab of the task center. Taps are ignored while
 * an exchange is in progress, and the dialog closes before anything else. How the task center
 * opens depends on the destination; from the shop or memories the return state is first logged
 * under the current request id.
 */
package com.calvatec.app.game

import com.calvatec.app.game.task.GameTaskTab
import unnamed.PlayerLogger

internal class GetMoreCardTicketsAction(
    private val receiver: GameViewModel,
) : () -> Unit {
    override fun invoke() {
        val analyticsEventSink = receiver.eventSink
        if (receiver.cardExchangeState.value.inProgress) {
            return
        }
        receiver.onDismissCardTicketDialog()
        val destination = receiver.destination.value
        // Already in the task center, it reopens the beginner tab with both flags set.
        if (destination == GameDestination.TASK_CENTER) {
            receiver.openTaskCenter(GameTaskTab.BEGINNER, true, true)
        } else if (destination != GameDestination.SHOP && destination != GameDestination.MEMORIES) {
            receiver.memoryReturnPending = false
            receiver.openTaskCenter(GameTaskTab.BEGINNER, animate = false)
        } else {
            val currentRequestId = receiver.currentRequestId()
            // Without a usable request id, the saved return state is cleared instead of logged.
            if (currentRequestId.isBlank() || currentRequestId == "0") {
                receiver.clearCardTicketReturnState()
            } else {
                analyticsEventSink.putList("game_card_ticket_task_return_state", listOf(currentRequestId, destination.name, receiver.pendingSource.name, receiver.pendingTaskId ?: "", receiver.pendingCount.toString(), receiver.shopSource?.name ?: ""))
                PlayerLogger.log(analyticsEventSink, receiver.lastKnownState(), "game_card_ticket_task_paid_unlock_return_state")
            }
            receiver.memoryReturnPending = false
            receiver.openTaskCenter(GameTaskTab.BEGINNER, true, true)
        }
    }
}
