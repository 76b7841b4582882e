/*
 * Describes a Google Play purchase to start, either a one-time in-app product or a subscription,
 * with both sharing nullable product, order and offer ids.
 */
package com.valvazo.playhouse.model.entity.pay

sealed interface GooglePlayPurchaseRequest {
    val productId: String?
    val orderId: String?
    val offerId: String?

    data class InApp(
        override val productId: String?,
        override val orderId: String?,
        override val offerId: String? = null,
        val recoverExistingPurchase: Boolean = false,
    ) : GooglePlayPurchaseRequest

    /**
     * Adds a base plan to the shared ids, and its optional useOriginalPrice flag and
     * oldPurchaseToken default to false and null unless a caller passes them.
     */
    data class Subscription(
        override val productId: String?,
        val basePlanId: String?,
        override val orderId: String?,
        override val offerId: String? = null,
        val useOriginalPrice: Boolean = false,
        val oldPurchaseToken: String? = null,
    ) : GooglePlayPurchaseRequest
}
