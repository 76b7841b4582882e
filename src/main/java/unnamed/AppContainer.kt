/*
 * Process-wide app state shared by the home screen and the player: playback speed, whether a
 * background refresh is pending, and whether the user holds a subscription.
 */
package unnamed

object AppContainer {
    class State {
        var playbackSpeed = 1.0f
        var pendingRefresh = false
        var subscribed = false
    }

    class Store {
        private val state = State()
        fun getState(): State = state
    }

    @JvmField
    val store = Store()
}
