/*
 * Turns a START event into one diagnostics run, writing the shared state flow before
 * DiagnosticsRunner takes over on the view model's scope.
 */
package com.calvatec.app.tool

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class NetworkToolEventHandler(private val viewModel: NetworkToolViewModel) : (ToolEvent) -> Unit {
    override fun invoke(event: ToolEvent) {
        handleEvent(event)
    }

    fun handleEvent(event: ToolEvent) {
        when (event) {
            ToolEvent.START -> {
                val currentState = viewModel.diagnosticsState.value
                // Ignores START while a run is active; the runner clears this flag when it
                // finishes.
                if (currentState.running) {
                    return
                }
                
                // Replaces the whole state, so the log from any earlier run is dropped.
                viewModel.diagnosticsState.value = DiagnosticsState(
                    text = "Starting network diagnostics...\n",
                    running = true
                )
                
                viewModel.viewModelScope.launch {
                    DiagnosticsRunner(viewModel).run()
                }
            }
        }
    }
}
