/*
 * Carries out what the game AI chat asks its page for: a toast is shown, a close finishes the
 * page. kind tells the view model's event stream (0) from its effect stream (1).
 */
package unnamed

import android.app.Activity
import android.widget.Toast
import com.calvatec.app.game.aichat.GameAiChatEvent
import kotlinx.coroutines.flow.FlowCollector

class ChatEventCollector(private val activity: Activity, private val kind: Int) : FlowCollector<GameAiChatEvent> {
    override suspend fun emit(value: GameAiChatEvent) {
        when (value) {
            is GameAiChatEvent.Toast -> if (value.message.isNotBlank()) Toast.makeText(activity, value.message, Toast.LENGTH_SHORT).show()
            GameAiChatEvent.Close -> activity.finish()
        }
    }
}
