/*
 * Opens the card exchange dialog for an offer, checking at each step that the scene, destination
 * and dialog state have not changed. A cached pending exchange for the same request key is shown
 * directly. Otherwise the wallet and shop refreshes are cancelled, and a fresh wallet and preview
 * are loaded and passed to showCardExchange. A stale session or a failed load shows a network
 * retry message.
 */
package com.calvatec.app.game

import com.calvatec.app.R
import com.calvatec.app.game.shop.data.server.ServerGameCardPackExchangeOffer
import com.calvatec.app.game.shop.data.server.ServerGameCardPackExchangeScene
import java.util.concurrent.CancellationException
import unnamed.CardExchangeState

internal suspend fun GameViewModel.requestCardExchange(
    requestKey: String,
    sourceDestination: GameDestination,
    previousState: CardExchangeState,
    offer: ServerGameCardPackExchangeOffer,
    sourceScene: ServerGameCardPackExchangeScene,
    shopKey: Pair<*, *>,
) {
    try {
        val artifact = pendingCardExchanges[requestKey]
        // The previous state is compared by identity, so any state change since the request
        // started aborts it.
        if (requestKey != currentSceneKey() || currentDestination.value != sourceDestination || cardExchangeState.value !== previousState) return
        if (artifact != null) {
            cardExchangeState.value = CardExchangeState(
                null,
                artifact.offer,
                artifact.request.fromScene,
                false,
                null,
                requestKey,
                null,
                describeOffer(artifact.offer),
                null,
            )
            return
        }
        // Bumping walletRequestId makes an in-flight refreshServerWallet drop its result, and the
        // running refresh jobs are cancelled so they cannot overwrite the preview.
        walletRequestId++
        walletRefreshJob?.cancel()
        shopRequestId++
        shopRefreshJob?.cancel()
        val wallet = normalizeWallet(serverShopApi().fetchWallet())
        val snapshot = loadCardExchangePreview(wallet, offer.cardPackId, sourceScene)
        if (requestKey != currentSceneKey() || currentDestination.value != sourceDestination || cardExchangeState.value !== previousState) return
        if (!isSessionCurrent(shopKey)) {
            // The retry message is only shown if the same scene is still current.
            if (requestKey == currentSceneKey()) {
                cardExchangeState.value = CardExchangeState(
                    null,
                    null,
                    null,
                    false,
                    R.string.common_network_exception_retry_message,
                    null,
                    null,
                    null,
                    null,
                )
            }
            return
        }
        showCardExchange(
            wallet,
            snapshot,
            sourceScene,
            requestKey,
            shopKey,
            false,
        )
    } catch (throwable: CancellationException) {
        throw throwable
    } catch (throwable: Throwable) {
        // An error only reaches the UI when the scene, destination and dialog state are all
        // unchanged; otherwise it is dropped silently.
        if (requestKey == currentSceneKey() && currentDestination.value == sourceDestination && cardExchangeState.value === previousState) {
            cardExchangeState.value = CardExchangeState(
                null,
                null,
                null,
                false,
                R.string.common_network_exception_retry_message,
                null,
                null,
                null,
                null,
            )
        }
    }
}
