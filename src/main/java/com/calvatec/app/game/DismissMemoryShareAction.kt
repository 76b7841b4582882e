/*
 * Forwards dismissal of the memory share view to the view model.
 */
package com.calvatec.app.game

internal class DismissMemoryShareAction(
    private val receiver: GameViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.onDismissMemoryShare()
    }
}
