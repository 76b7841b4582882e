/*
 * Models Google Play purchase outcomes as a closed set that callers can match exhaustively:
 * pending, cancelled and failed results carry a code and message, while a completed purchase
 * carries its token and result JSON.
 */
package com.valvazo.playhouse.model.entity.pay

sealed interface GooglePlayPurchaseEvent {
    data class Pending(val code: Int, val message: String) : GooglePlayPurchaseEvent

    data class Cancelled(val code: Int, val message: String) : GooglePlayPurchaseEvent

    data class Failed(val code: Int, val message: String) : GooglePlayPurchaseEvent

    data class Purchased(
        val orderId: String?,
        val googleOrderId: String?,
        val purchaseToken: String,
        val purchaseResultJson: String,
    ) : GooglePlayPurchaseEvent
}
