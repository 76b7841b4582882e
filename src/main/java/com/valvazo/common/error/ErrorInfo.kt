package com.valvazo.common.error

/** An error answer of the server: its code, message and reason key (e.g. ERROR_REASON_...). */
open class ErrorInfo(
    val errorCode: Int,
    private val errorMessage: String?,
    val errorReason: String?,
) : BaseError() {
    override val message: String?
        get() = errorMessage
}
