/*
 * Fetches the shop catalog, applies its wallet balances, rebuilds the shop state and then shows
 * the shop. A request token captured before the fetch and the shop generation both decide whether
 * a result is still wanted, and stale results are dropped. On failure the catalog is cleared and
 * an error state keeps only the draw card.
 */
package com.calvatec.app.game

import java.util.concurrent.CancellationException
import unnamed.ShopUiState
import unnamed.WalletStateMapper

internal suspend fun GameViewModel.loadServerShop(
    generation: Long,
    source: String,
) {
    runCatching {
        // The token is captured before the network call so a newer request can invalidate this
        // one; its first element is also the argument passed to showDestination at the end.
        val preservedWallet = captureRequestToken()
        val catalog = loadShopCardPackAnalytics(shopApi().fetchCatalog())
        if (!isRequestTokenCurrent(preservedWallet)) return
        // Results of a superseded load are dropped.
        if (generation != shopGeneration) return

        val wallet = catalog.wallet
        applyWalletBalances(wallet.balances, preservedWallet, false)
        shopCatalog = catalog

        // Gem pools and the draw card come from the current state, not from the catalog, so they
        // survive the reload.
        shopState.value = WalletStateMapper.toShopState(
            catalog,
            shopState.value.freeGemPool,
            shopState.value.purchasedGemPool,
            shopState.value.drawCard,
        ).copy(source = source)
        GameViewModel.logEvent(
            "shop_catalog",
            "status" to "SUCCESS",
            "generation" to generation,
            "bannerCount" to catalog.banners.size,
            "diamondGoodsCount" to catalog.diamondGoods.size,
            "cardPackGoodsCount" to catalog.cardPackGoods.size,
            "coinBalance" to wallet.coinBalance,
            "diamondBalance" to wallet.diamondBalance,
            "fallback" to "none",
        )
        // A purchase still in a create stage is reset after the reload; purchases in any other
        // stage are left untouched.
        val purchase = pendingPurchase
        if (
            purchase?.stage == GameShopPurchaseStage.CREATE_COIN ||
            purchase?.stage == GameShopPurchaseStage.CREATE_USD ||
            purchase?.stage == GameShopPurchaseStage.CREATE_DIAMOND
        ) {
            resetPendingPurchase()
        }
        showDestination(
            preservedWallet.first,
            GameDestination.SHOP,
        )
    }.onFailure { error ->
        if (error is CancellationException) throw error
        // A stale failure is ignored so it cannot overwrite state from a newer load.
        if (generation != shopGeneration) return

        shopCatalog = null
        shopState.value = ShopUiState(
            GameViewModel.errorMessageOf(error),
            null,
            drawCard = shopState.value.drawCard,
        )
        GameViewModel.logEvent(
            "shop_catalog",
            "status" to "FAILURE",
            "generation" to generation,
            "errorType" to error::class.simpleName,
            "errorMessage" to GameViewModel.errorMessageOf(error),
            "fallback" to "none",
        )
    }
}
