/*
 * Confirms a pending card exchange, which needs an offer, no exchange already running and a state
 * requestId equal to the view model's current request. It then marks the state in progress, bumps
 * the pending request and retry counters, cancels the earlier exchange and timeout jobs, and runs
 * the confirmation in viewModelScope.
 */
package com.calvatec.app.game

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import unnamed.CardExchangeState

internal class ConfirmCardExchangeAction(
    private val receiver: GameViewModel,
) : () -> Unit {
    override fun invoke() {
        val mutStateOf = receiver.cardExchangeState
        val exchangeState = mutStateOf.value
        val offer = exchangeState.offer ?: return
        if (exchangeState.inProgress) {
            return
        }
        val currentRequestPair = receiver.currentRequestPair()
        val currentRequestId = currentRequestPair.first
        // A blank or "0" current id, or one that differs from the state's, resets the exchange
        // state to defaults.
        if (currentRequestId.isBlank() || currentRequestId == "0" || exchangeState.requestId != currentRequestId) {
            mutStateOf.value = CardExchangeState()
            return
        }
        val inProgressState = exchangeState.copy(inProgress = true)
        val destination = receiver.destination.value
        mutStateOf.value = inProgressState
        receiver.pendingRequestId += 1L
        receiver.cardExchangeJob?.cancel(null)
        receiver.pendingRetryId += 1L
        receiver.cardExchangeTimeoutJob?.cancel(null)
        receiver.onCardExchangeStarted()
        receiver.viewModelScope.launch {
            receiver.confirmCardExchange(exchangeState, inProgressState, currentRequestPair, currentRequestId, destination, offer)
        }
    }
}
