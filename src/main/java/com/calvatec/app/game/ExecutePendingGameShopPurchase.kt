/*
 * Sends a shop purchase to the server on the view model's coroutine scope and turns the answer
 * into view-model state. A coin or diamond order must come back already delivered, and it is
 * passed to the matching delivery handler. A USD order must still be awaiting payment, and it
 * becomes a pending payment stored on a copy of the purchase request. Any failure is matched
 * against known server error codes or reasons to clear selections and show a message, with a
 * generic error message as the fallback. On both paths, results for a request that is no longer
 * current are dropped.
 */
package com.calvatec.app.game

import androidx.lifecycle.viewModelScope
import com.valvazo.common.error.ErrorInfo
import com.calvatec.app.game.shop.data.server.ServerGameShopOrderStatus
import com.calvatec.app.game.shop.data.server.ServerGameShopPurchaseCurrency
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import unnamed.GameShopPaymentDetails
import unnamed.GameShopPurchaseRequest
import unnamed.PendingShopPayment

/**
 * Returns at once and does all its work in a launched coroutine, so callers see the outcome only
 * through the flows, the stored purchase request and the logged events.
 */
private fun GameViewModel.executePendingGameShopPurchase(
    purchaseRequest: GameShopPurchaseRequest,
    currency: ServerGameShopPurchaseCurrency,
    paymentDetails: GameShopPaymentDetails?
) {
    viewModelScope.launch {
        runCatching {
            // Only USD purchases send a pay token and the "native" pay mode. For COIN and DIAMOND
            // both arguments are null, and the token is also null whenever paymentDetails or its
            // token is null.
            val order = serverGameShopApi().purchase(
                productId = purchaseRequest.productId,
                purchaseCurrency = currency,
                clientRequestId = purchaseRequest.clientRequestId,
                analyticsSource = purchaseRequest.analytics.source.value,
                analyticsParameters = purchaseRequest.analytics.params(),
                payToken = paymentDetails?.token?.takeIf { currency == ServerGameShopPurchaseCurrency.USD },
                payMode = "native".takeIf { currency == ServerGameShopPurchaseCurrency.USD }
            )
            // If another purchase became current while the call was in flight, this response is
            // ignored so it cannot overwrite the newer request's state. This non-local return
            // leaves runCatching with a success, so onFailure does not run.
            if (currentRequest != purchaseRequest) return@launch
            when (currency) {
                ServerGameShopPurchaseCurrency.COIN -> {
                    // A failed check throws IllegalStateException and a failed requireNotNull
                    // throws IllegalArgumentException. runCatching captures both, so a malformed
                    // order ends in the generic failure branch instead of crashing the coroutine.
                    check(order.request.status == ServerGameShopOrderStatus.DELIVERED) {
                        "Coin shop order was not delivered"
                    }
                    // deltaCoins is the amount reported on the server order, not a value computed
                    // on the client.
                    onCoinDelivered(
                        wallet = requireNotNull(order.wallet) { "Delivered shop order is missing wallet" },
                        deltaCoins = order.request.amount,
                        productId = purchaseRequest.productId,
                        gameShopOrderId = order.request.id
                    )
                }

                ServerGameShopPurchaseCurrency.DIAMOND -> {
                    check(order.request.status == ServerGameShopOrderStatus.DELIVERED) {
                        "Diamond card-pack order was not delivered"
                    }
                    // A diamond order must carry both the updated wallet and the granted card. If
                    // either is missing, control goes to the failure handling.
                    onDiamondDelivered(
                        wallet = requireNotNull(order.wallet) { "Delivered card-pack order is missing wallet" },
                        grantedCard = requireNotNull(order.grantedCard) {
                            "Delivered card-pack order is missing granted card"
                        },
                        productId = purchaseRequest.productId,
                        gameShopOrderId = order.request.id
                    )
                }

                ServerGameShopPurchaseCurrency.USD -> {
                    // The USD path accepts only orders in PENDING_PAYMENT or PROCESSING. A
                    // DELIVERED status here counts as invalid and falls to the generic failure
                    // branch.
                    check(
                        order.request.status == ServerGameShopOrderStatus.PENDING_PAYMENT ||
                                order.request.status == ServerGameShopOrderStatus.PROCESSING
                    ) {
                        "USD shop order has invalid status ${order.request.status}"
                    }
                    val details = requireNotNull(order.paymentDetails) {
                        "USD shop order is missing selected payment goods"
                    }
                    // Blank ids count as missing. takeUnless turns an empty or whitespace
                    // payOrderId into null, so checkNotNull rejects it as well.
                    val payOrderId = checkNotNull(order.request.payOrderId?.takeUnless { it.isBlank() }) {
                        "USD shop order is missing payOrderId"
                    }
                    val iapProductId = checkNotNull(details.iapProductId.takeUnless { it.isBlank() }) {
                        "USD shop order is missing iapProductId"
                    }
                    // The pending payment bundles the server order id, the pay order id, the token
                    // from the server's payment details (not the token that was sent in) and the
                    // IAP product id.
                    val pendingPayment = PendingShopPayment(
                        order.request.id,
                        payOrderId,
                        details.token,
                        iapProductId
                    )
                    // The request is copied rather than rebuilt, so productId, clientRequestId and
                    // analytics carry over while stage, order id and pending payment are set.
                    val request = purchaseRequest.copy(
                        stage = GameShopPurchaseStage.WAITING_FOR_GOOGLE,
                        gameShopOrderId = order.request.id,
                        pendingPayment = pendingPayment
                    )
                    setPurchaseRequest(request)
                    // _balanceFlow receives the pending payment only while _purchaseState holds
                    // GameDestination.SHOP. Otherwise the payment is kept only on the stored
                    // request.
                    if (_purchaseState.value == GameDestination.SHOP) {
                        _balanceFlow.value = pendingPayment
                    }
                    logEvent(
                        "shop_order",
                        "status" to "PAYMENT_REQUIRED",
                        "productId" to purchaseRequest.productId,
                        "gameShopOrderId" to order.request.id,
                        "payOrderId" to payOrderId,
                        "clientRequestId" to purchaseRequest.clientRequestId,
                        "fallback" to "none"
                    )
                }
            }
        }.onFailure { throwable ->
            // Cancellation is propagated instead of being reported as a failed purchase
            if (throwable is CancellationException) throw throwable
            // This is the same staleness rule as the success path: errors for a superseded request
            // are dropped without any message or log.
            if (currentRequest != purchaseRequest) return@onFailure
            // A throwable that is not ErrorInfo gives a null errorInfo. Every code and reason test
            // below is then false, so it reaches the generic branch.
            val errorInfo = throwable as? ErrorInfo
            // Either the numeric code or the reason string is enough to match. A coin shortfall
            // clears the request, both _balanceFlow and _coinFlow, and the selected coin item, and
            // the user is told to reselect so the item can be bought with USD.
            if (
                currency == ServerGameShopPurchaseCurrency.COIN &&
                (
                    errorInfo?.errorCode == 93011 ||
                        errorInfo?.errorReason == "ERROR_REASON_GAME_SHOP_COIN_BALANCE_NOT_ENOUGH"
                    )
            ) {
                setPurchaseRequest(null)
                _balanceFlow.value = null
                _coinFlow.value = null
                _walletFlow.value = _walletFlow.value.copy(
                    message = null,
                    selectedCoinItem = null
                )
                logEvent(
                    "shop_order",
                    "status" to "BALANCE_REFRESH_REQUIRED",
                    "productId" to purchaseRequest.productId,
                    "clientRequestId" to purchaseRequest.clientRequestId,
                    "fallback" to "refresh_catalog"
                )
                showMessage("Coin balance changed. Select the item again to use USD.")
                return@onFailure
            }
            // A diamond shortfall clears only the request and the selected card. _balanceFlow and
            // _coinFlow are left as they are.
            if (
                currency == ServerGameShopPurchaseCurrency.DIAMOND &&
                (
                    errorInfo?.errorCode == 93012 ||
                        errorInfo?.errorReason == "ERROR_REASON_GAME_SHOP_DIAMOND_BALANCE_NOT_ENOUGH"
                    )
            ) {
                setPurchaseRequest(null)
                _walletFlow.value = _walletFlow.value.copy(
                    message = null,
                    selectedCard = null
                )
                logEvent(
                    "shop_order",
                    "status" to "BALANCE_REFRESH_REQUIRED",
                    "productId" to purchaseRequest.productId,
                    "clientRequestId" to purchaseRequest.clientRequestId,
                    "fallback" to "refresh_catalog"
                )
                showMessage("Diamond balance changed. Select the card again.")
                return@onFailure
            }
            // An already-owned card pack gets the same state reset as a diamond shortfall, but
            // with its own logged status and user message.
            if (
                currency == ServerGameShopPurchaseCurrency.DIAMOND &&
                (
                    errorInfo?.errorCode == 93013 ||
                        errorInfo?.errorReason == "ERROR_REASON_GAME_SHOP_CARD_PACK_ALREADY_OWNED"
                    )
            ) {
                setPurchaseRequest(null)
                _walletFlow.value = _walletFlow.value.copy(
                    message = null,
                    selectedCard = null
                )
                logEvent(
                    "shop_order",
                    "status" to "ALREADY_OWNED_REFRESH_REQUIRED",
                    "productId" to purchaseRequest.productId,
                    "clientRequestId" to purchaseRequest.clientRequestId,
                    "fallback" to "refresh_catalog"
                )
                showMessage("This card is already in your collection.")
                return@onFailure
            }
            // This test applies to any currency and runs after the currency-specific ones, so a
            // matching shortage or already-owned error takes precedence. Unlike the others, it
            // writes its message into the wallet state instead of calling showMessage, and it
            // clears every selection plus pendingProductId, matching the logged
            // new_request_required fallback.
            if (
                errorInfo?.errorCode == 93017 ||
                errorInfo?.errorReason == "ERROR_REASON_GAME_SHOP_IDEMPOTENCY_CONFLICT"
            ) {
                setPurchaseRequest(null)
                _walletFlow.value = _walletFlow.value.copy(
                    message = "Purchase request conflict. Select the item again.",
                    pendingProductId = null,
                    selectedCoinItem = null,
                    selectedCard = null
                )
                logEvent(
                    "shop_order",
                    "status" to "IDEMPOTENCY_CONFLICT",
                    "productId" to purchaseRequest.productId,
                    "clientRequestId" to purchaseRequest.clientRequestId,
                    "fallback" to "new_request_required"
                )
                return@onFailure
            }
            // This branch handles everything else, including failed checks from the success path.
            // The purchase request stays set, and only the wallet message and pendingProductId
            // change.
            _walletFlow.value = _walletFlow.value.copy(
                message = errorMessage(throwable),
                pendingProductId = null
            )
            // errorType uses the throwable's simple class name, which is null for anonymous
            // classes. errorMessage is computed a second time for the log.
            logEvent(
                "shop_order",
                "status" to "FAILURE",
                "productId" to purchaseRequest.productId,
                "purchaseCurrency" to currency.name,
                "clientRequestId" to purchaseRequest.clientRequestId,
                "errorType" to throwable::class.simpleName,
                "errorMessage" to errorMessage(throwable),
                "fallback" to "none"
            )
        }
    }
}
