/*
 * Dismisses the shown task notice by id, passing false; does nothing when no notice is shown.
 */
package com.calvatec.app.game

internal class DismissTaskCompletionNoticeAction(
    private val receiver: GameViewModel,
) : () -> Unit {
    override fun invoke() {
        val notice = receiver.taskNotice.value
        if (notice != null) {
            receiver.dismissTaskNotice(notice.taskId, false)
        }
    }
}
