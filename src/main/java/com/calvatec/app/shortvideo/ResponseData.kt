package com.calvatec.app.shortvideo

import androidx.annotation.Keep

/** An answer of the backend in its envelope; error() stands for a request that failed before one came. */
@Keep
data class ResponseData<T>(
    val status: Int? = null,
    val data: T? = null,
    val message: String? = null,
    val reason: String? = null,
) {
    companion object {
        fun <T> error(e: Throwable): ResponseData<T> = ResponseData(message = e.message)
    }
}
