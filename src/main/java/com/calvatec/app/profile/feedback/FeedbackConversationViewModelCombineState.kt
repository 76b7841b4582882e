/*
 * Packs the holder's current source, the items, the state and the query into one FeedbackUiState.
 */
package com.calvatec.app.profile.feedback

import unnamed.FeedbackState
import unnamed.FeedbackUiState

private fun FeedbackConversationViewModel.combineState(
        state: FeedbackState,
        query: String?,
        items: List<FeedbackItem>,
    ): FeedbackUiState = FeedbackUiState(sourceHolder.source, items, state, query)
