/*
 * Fetches the server wallet for a paid unlock and pushes the new diamond balance into the wallet
 * and paid-unlock state flows. Both flows are captured before the network call. The result is
 * applied only if the request scope is still current and the pending unlock still points at the
 * same target id. On failure, the same target check guards a switch to BALANCE_ERROR, so a retry
 * can follow.
 */
package com.calvatec.app.game

import java.util.concurrent.CancellationException

internal suspend fun GameViewModel.refreshPaidUnlockBalance(target: PaidUnlockTarget) {
    val currentWalletState = walletState
    val currentPaidUnlockState = paidUnlockState
    try {
        // The scope is taken before the fetch so that isCurrentPaidUnlock can compare it
        // afterwards and drop a response belonging to an older request.
        val requestScope = currentPaidUnlockPending()
        val latestWallet = serverShopApi().fetchWallet()
        val latestOwnedCardPacks = latestWallet.toOwnedCardPacks()
        val latestBalance = latestOwnedCardPacks.wallet.balance
        if (!isCurrentPaidUnlock(requestScope)) return@refreshPaidUnlockBalance
        // Ignore the result when the user has moved on to another unlock target.
        val latestPaidUnlock = currentPaidUnlockState.value ?: return@refreshPaidUnlockBalance
        if (latestPaidUnlock.target?.id() != target.id()) return@refreshPaidUnlockBalance
        applyDiamondBalance(
            latestOwnedCardPacks.wallet.localUserId,
            requestScope,
            persistBalance = false,
        )
        ownedCardPacks = latestOwnedCardPacks
        // The wallet view is rebuilt from the fresh packs but keeps its current phase, last pack
        // code and notice.
        currentWalletState.value = WalletStateMapper.map(
            latestOwnedCardPacks,
            displayPhase = currentWalletState.value.phase,
            lastPackCode = currentWalletState.value.lastPackCode,
            notice = currentWalletState.value.notice,
        )
        // The next phase comes from comparing the target's diamond price with the fetched balance.
        // errorMessage is cleared because this fetch succeeded.
        val nextPhase = paidUnlockPhaseFor(target.diamondPrice(), latestBalance)
        currentPaidUnlockState.value = latestPaidUnlock.copy(
            phase = nextPhase,
            balance = latestBalance,
            errorMessage = null,
        )
        GameViewModel.logEvent(
            "paid_unlock_balance",
            "status" to "SUCCESS",
            "target" to target.label(),
            "diamondBalance" to latestBalance,
            "diamondPrice" to target.diamondPrice(),
            "nextPhase" to nextPhase.name,
            "fallback" to "none",
        )
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (error: Throwable) {
        val latestPaidUnlock = currentPaidUnlockState.value ?: return@refreshPaidUnlockBalance
        if (latestPaidUnlock.target?.id() != target.id()) return@refreshPaidUnlockBalance
        currentPaidUnlockState.value = latestPaidUnlock.copy(
            phase = GamePaidUnlockPhase.BALANCE_ERROR,
            errorMessage = GameViewModel.errorMessageOf(error),
        )
        GameViewModel.logEvent(
            "paid_unlock_balance",
            "status" to "FAILURE",
            "target" to target.label(),
            "errorType" to error::class.simpleName,
            "errorMessage" to GameViewModel.errorMessageOf(error),
            "fallback" to "retry_same_target",
        )
    }
}
