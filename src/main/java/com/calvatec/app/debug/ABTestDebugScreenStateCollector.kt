/*
 * Suspends collecting the view model's events, ignoring each value, until cancelled.
 */
package com.calvatec.app.debug

internal class ABTestDebugScreenStateCollector(
    private val viewModel: ABTestDebugViewModel
) {
    suspend fun collectState() {
        viewModel.events.collect { }
    }
}
