/*
 * A reducer of the game AI chat's reply state used when the page is left: the reply awaited or
 * typed ends. code names the page step it was made for.
 */
package unnamed

import com.calvatec.app.game.aichat.GameAiChatReplyState

class StorageTableHelper(private val code: Int) : (GameAiChatReplyState) -> GameAiChatReplyState {
    override fun invoke(state: GameAiChatReplyState): GameAiChatReplyState =
        state.copy(isSending = false, isTyping = false, isRegenerating = false)
}
