/*
 * Advances a shared tick value through 0 to 9 on a fixed timer, so a spinner can draw its phase
 * from the tick.
 */
package com.obrovan.library.titlebar.compose.loading

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import unnamed.MutableTickState

/** Loop that advances the spinner tick phase at ~12.5 FPS. */
internal suspend fun CoroutineScope.runXPopupSpinner(dots: MutableTickState) {
    while (isActive) {
        delay(80L) // ~12.5 FPS
        // The modulo wraps 9 back to 0.
        dots.update((dots.current() + 1) % 10)
    }
}
