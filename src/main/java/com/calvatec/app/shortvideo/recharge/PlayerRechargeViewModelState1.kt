/*
 * Builds a RechargeUiState from the given values, reading products from stateHolder's current
 * value at call time.
 */
package com.calvatec.app.shortvideo.recharge

import unnamed.PayWayResolver
import unnamed.PaymentState
import app.model.Profile
import unnamed.PurchaseState
import unnamed.RechargeUiState

/**
 * 合并各数据流，构建充值页面状态。
 */
private suspend fun PlayerRechargeViewModel.stateOf(
    channel: PayWayResolver,
    product: PurchaseState,
    expires: PaymentState,
    features: Profile,
): RechargeUiState {
    return RechargeUiState(
        channel = channel,
        expires = expires,
        features = features,
        products = stateHolder.current(),
        paymentState = channel.resolve(product),
    )
}
