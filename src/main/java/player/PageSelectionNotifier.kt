package player

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Tells whoever watches the player that another page (episode or clip) became the current one. */
object PageSelectionNotifier {
    private val changes = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val pageChanges: SharedFlow<Unit> get() = changes

    fun notifyPageChanged() {
        changes.tryEmit(Unit)
    }
}
