package com.calvatec.app.debug

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the debug page: the mock DNS status it shows, the page entries chosen by the user
 * (actions, run by the page) and the events the activity handles while resumed.
 */
class ValvazoDebugViewModel : ViewModel() {
    val status = MutableStateFlow(MockDnsStatus(DebugNetworkConfig.mockDnsEnabled, DebugNetworkConfig.mockIp))
    val actions = MutableSharedFlow<ValvazoDebugAction.RunAction>()
    val events = MutableSharedFlow<ValvazoDebugEvent>()
}

/** What the user does on the debug page. */
sealed class ValvazoDebugAction {
    /** Opens the debug tool at the route [path]. */
    data class RunAction(val path: String) : ValvazoDebugAction()
    object ToggleMockDns : ValvazoDebugAction()
    data class SetMockIp(val text: CharSequence) : ValvazoDebugAction()
    object StartRequest : ValvazoDebugAction()
    object ThrowTestError : ValvazoDebugAction()
}

sealed class ValvazoDebugEvent {
    data class OpenUrl(val url: String) : ValvazoDebugEvent()
}

data class MockDnsStatus(val enabled: Boolean, val mockIp: String)

/** The debug network settings of the process: whether DNS answers are mocked, and the address they get. */
object DebugNetworkConfig {
    @Volatile
    var mockDnsEnabled = false

    @Volatile
    var mockIp = "127.0.0.1"
}
