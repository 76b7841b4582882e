package unnamed

import com.calvatec.app.game.GameUiEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The game host's own event stream: the view model's events it passes on to its screens. */
class EventFlow {
    private val events = MutableSharedFlow<GameUiEvent>(extraBufferCapacity = 16)
    val flow: SharedFlow<GameUiEvent> get() = events

    suspend fun emitEvent(event: GameUiEvent) {
        events.emit(event)
    }
}
