/*
 * Generic server reply that wraps a typed payload. A null success flag counts as failure, and only
 * status 400 with the balance reason signals that payment is needed.
 */
package com.calvatec.app.shortvideo

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ShortVideoResponse<out T>(
    val status: Int?,
    val data: T?,
    val style: String?,
    val meta: String?,
    val message: String?,
    val success: Boolean?,
    val reason: String?
) : Serializable {
    fun isSuccess() = success ?: false

    fun needPay() =
        status == 400 && reason == "ERROR_REASON_PAY_BALANCE_NOT_ENOUGH"
}
