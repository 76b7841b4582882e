/*
 * Opens the current server navigation request's route through URLHandler. If that request is still
 * current afterwards, it clears the request and logs whether the host launched it.
 */
package com.calvatec.app.game

import android.net.Uri
import androidx.compose.runtime.State
import com.calvatec.app.util.URLHandler
import unnamed.ServerNavigationRoute

private suspend fun GameHostActivity.openServerNavigationUrl(
    serverNavigationRequestState: State<ServerNavigationRoute?>,
) {
    val request = serverNavigationRequestState.value ?: return
    // Any parse or open failure is caught and counted as not launched, which logs HOST_REJECTED.
    val launched = runCatching {
        val uri = Uri.parse(request.route)
        URLHandler.openUrl(url = uri, activity = this@openServerNavigationUrl)
    }.getOrDefault(false)

    // Only the request that is still current gets cleared and reported
    val routeState = gameViewModel.serverNavigationRoute
    val currentRequest = routeState.value
    if (currentRequest != null && currentRequest.requestId == request.requestId) {
        routeState.value = null
        GameViewModel.logEvent(
            "server_navigation_route",
            "status" to if (launched) "LAUNCHED" else "HOST_REJECTED",
            "route" to currentRequest.route,
            "fallback" to "none",
        )
    }
}
