/*
 * Sends the order number and purchase token to the purchase service's confirm call, after checking
 * that the current account still matches the recovery account. It returns normally only when the
 * response has status 200 and non-null data; every other outcome throws.
 */
package com.calvatec.app.repository

/**
 * Confirms a Google Play purchase with the backend for [GooglePlayPurchaseRepository].
 */
internal class GooglePlayPurchaseConfirm(
    private val repository: GooglePlayPurchaseRepository,
    private val recoveryAccount: String?,
    private val orderNo: String?,
    private val purchaseToken: String?,
) {
    suspend operator fun invoke(): Unit {
        // A recovered purchase may only be confirmed for the account it was started with.
        if (repository.accountStore.currentAccount() != recoveryAccount) {
            // error throws IllegalStateException, so no confirm request is sent.
            error("Google Play recovery account changed")
        }
        val confirmService = repository.purchaseService
        val orderPayload = mapOf("order_no" to orderNo, "purchase_token" to purchaseToken)
        val response = confirmService.confirm(orderPayload)
        if (response != null && response.status == 200) {
            if (response.data == null) {
                throw ApiException(null, "result empty", null)
            }
            return
        }
        throw ApiException(response?.status, response?.message ?: "result empty", null)
    }
}
