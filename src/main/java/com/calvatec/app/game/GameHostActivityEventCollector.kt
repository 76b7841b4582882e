/*
 * Collects the game view model's UI events and forwards only navigation events to the event flow;
 * envelope and toast events are dropped here.
 */
package com.calvatec.app.game

import androidx.compose.runtime.MutableState
import unnamed.EventFlow

internal class GameHostActivityEventCollector(
    private val activity: GameHostActivity,
    private val eventFlow: EventFlow,
    private val state: MutableState<Boolean>,
) {
    suspend fun run() {
        activity.gameViewModel.uiEvents.collect { event ->
            when (event) {
                is GameUiEvent.NavigateToRoute -> {
                    // While the state is true, navigation events are discarded, not held for
                    // later.
                    if (!state.value) {
                        eventFlow.emitEvent(event)
                    }
                }

                is GameUiEvent.ShowEnvelope,
                is GameUiEvent.ShowToast,
                -> Unit
            }
        }
    }
}
