/*
 * Fetches and normalizes the server wallet, then, unless the session or the request id has moved
 * on, syncs it, stores it as the last known wallet, updates the UI state and logs the refresh;
 * failures are only logged and the old wallet stays.
 */
package com.calvatec.app.game

import java.util.concurrent.CancellationException
import unnamed.toWalletUiState

internal suspend fun GameViewModel.refreshServerWallet(requestId: Long) {
    try {
        // The session key is captured before the network call so that a session change during the
        // fetch can be detected afterwards.
        val sessionKey = currentSessionKey()
        val refreshed = normalizeWallet(serverShopApi().fetchWallet())
        val balance = refreshed.wallet
        if (!isSessionCurrent(sessionKey)) return
        // A newer wallet request has superseded this one.
        if (requestId != walletRequestId) return
        syncWallet(balance.details, sessionKey, false)
        lastKnownWallet = refreshed
        // Only the balances change; the selection, in-progress flag and notice are carried over
        // from the current UI state.
        walletState.value = refreshed.toWalletUiState(
            walletState.value.selection,
            walletState.value.inProgress,
            walletState.value.notice,
        )
        GameViewModel.logGameEvent(
            "game_wallet",
            "status" to "REFRESHED",
            "coinBalance" to balance.coinBalance,
            "diamondBalance" to balance.diamondBalance,
            "destination" to currentDestination.value.name,
            "fallback" to "none",
        )
    } catch (throwable: CancellationException) {
        throw throwable
    } catch (throwable: Throwable) {
        if (requestId != walletRequestId) return
        GameViewModel.logGameEvent(
            "game_wallet",
            "status" to "FAILURE",
            "destination" to currentDestination.value.name,
            "errorType" to throwable::class.simpleName,
            "errorMessage" to GameViewModel.describeError(throwable),
            "fallback" to "last_known_wallet",
        )
    }
}
