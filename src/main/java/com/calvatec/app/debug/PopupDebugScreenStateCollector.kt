/*
 * Suspends collecting the view model's events, ignoring each value, until cancelled.
 */
package com.calvatec.app.debug

internal class PopupDebugScreenStateCollector(
    private val viewModel: PopupDebugViewModel
) {
    suspend fun collectState() {
        viewModel.events.collect { }
    }
}
