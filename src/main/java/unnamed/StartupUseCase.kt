/*
 * Start-up state shared by the home screen: the splash state and the start-up state, both idle
 * (StartupHelper) until HomeActivity seeds them; reportedAt is the time of the start-up report.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

class StartupUseCase {
    class SplashState {
        val state = MutableStateFlow<Any>(StartupHelper)
    }

    val splashState = SplashState()
    val startupState = MutableStateFlow<Any>(StartupHelper)
    var reportedAt = 0L
    var record: StartupRecord? = null
}
