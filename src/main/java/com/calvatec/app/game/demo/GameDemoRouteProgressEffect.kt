/*
 * Forwards the playback position to onProgress only while the route is interactive and visible;
 * otherwise it does nothing.
 */
package com.calvatec.app.game.demo

/** Předá pozici přehrávání, jen když je trasa interaktivní a viditelná. */
internal suspend fun gameDemoRouteProgressEffect(
    routeIsInteractive: Boolean,
    isVisible: Boolean,
    positionMs: Long,
    onProgress: (Long) -> Unit,
) {
    if (routeIsInteractive && isVisible) {
        onProgress(positionMs)
    }
}
