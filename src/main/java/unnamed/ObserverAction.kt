/*
 * The game AI chat page's resume work, run by the view model's resume gate once the session is
 * ready: the messages are read again. kind names the page callback it was made for.
 */
package unnamed

import com.calvatec.app.game.aichat.GameAiChatViewModel

class ObserverAction(private val viewModel: GameAiChatViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        viewModel.onResumedReady()
    }
}
