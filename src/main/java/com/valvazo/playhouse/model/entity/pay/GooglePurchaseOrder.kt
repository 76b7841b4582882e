/*
 * Pairs a user id with an order id that may be null.
 */
package com.valvazo.playhouse.model.entity.pay

data class GooglePurchaseOrder(
    val userId: String,
    val orderId: String?
)
