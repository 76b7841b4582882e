/*
 * Observes the repository's drama flow for the state's drama id and collects it into this view
 * model, starting from the current state.
 */
package com.calvatec.app.shortvideo

import unnamed.DramaPopupState
import unnamed.HandledFlow
import unnamed.IndexedFlow
import unnamed.StateCollector

internal suspend fun VideoDramaPopupViewModel.load(state: DramaPopupState, current: DramaPopupState) {
    val dramaFlow = useCase.repository.observeDrama(state.dramaId)
    HandledFlow(IndexedFlow(dramaFlow, state.index, 1), { _, _ -> }, 0).collect(StateCollector(this, current, 28))
}
