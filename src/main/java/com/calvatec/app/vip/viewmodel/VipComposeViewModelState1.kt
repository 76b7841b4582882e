/*
 * Builds the VIP screen state from the product resolver, the purchase UI state and the current VIP
 * state, and derives the exchange field by asking the resolver to resolve it against the account
 * state.
 */
package com.calvatec.app.vip.viewmodel

import unnamed.AccountState
import unnamed.PayWayResolver
import unnamed.PurchaseUiState
import unnamed.VipUiState

fun combineVipState(
    viewModel: VipComposeViewModel,
    payload: PayWayResolver,
    purchasePayload: AccountState,
    source: PurchaseUiState
): VipUiState {
    return VipUiState(
        product = payload,
        purchase = source,
        vip = viewModel.vipStateHolder.state(),
        exchange = payload.resolveExchange(purchasePayload)
    )
}
