/*
 * Emits one popup result, awaited over the scene's primary and secondary options, then completes.
 */
package com.calvatec.app.shortvideo

import com.calvatec.app.popup.awaitPopupResult
import kotlinx.coroutines.flow.flow

internal fun playerPaywallDismissPopupResultFlow(scene: PlayerPaywallDismissPopupScene) = flow {
    emit(awaitPopupResult(listOf(scene.primary, scene.secondary)))
}
