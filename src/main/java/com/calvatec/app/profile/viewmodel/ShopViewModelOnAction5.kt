/*
 * Sends a UiUpdate with the purchase flow's pending flag and, only when nothing is pending, the
 * latest value read from the holder's flowHolder.
 */
package com.calvatec.app.profile.viewmodel

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import unnamed.PendingPurchase
import unnamed.UiUpdate

/** Sends the pending flag and, when nothing is pending, the purchase held by the holder. */
internal suspend fun ShopViewModel.sendPendingState() {
    val isPending = this.purchaseFlow.currentState().isPending
    val other = if (isPending) {
        null
    } else {
        val latest = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            kotlinx.coroutines.flow.d.k(continuation, this.holder.flowHolder)
        }
        // If the value is not a PendingPurchase, or is null, other is null.
        latest as? PendingPurchase
    }
    this.events.send(UiUpdate(isPending, other))
}
