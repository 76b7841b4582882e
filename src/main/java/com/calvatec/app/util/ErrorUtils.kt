/*
 * Turns any throwable from a Retrofit call into an ErrorNetWorkInfo. HTTP errors take status,
 * message, reason and metadata from the JSON error body. Other failures get a fixed negative code
 * by exception type: -2 for an HTTP error without a body, -3 for a timeout, -4 for an unknown
 * host, -1 for other I/O errors or an unreadable body, and -999 for anything else. parseMessage
 * returns only that message.
 */
package com.calvatec.app.util

import com.google.gson.Gson
import com.valvazo.playhouse.model.entity.ErrorNetWorkInfo
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

object ErrorUtils {
    fun parse(throwable: Throwable): ErrorNetWorkInfo {
        // Timeout and unknown-host exceptions must be matched before IOException, since both
        // extend it and would otherwise get -1.
        return when (throwable) {
            is HttpException -> {
                val errorBody = throwable.response()?.errorBody()
                if (errorBody != null) {
                    try {
                        val json = errorBody.string()
                        val errorInfo = Gson().fromJson(json, ErrorNetWorkInfo::class.java)
                        // A body that Gson cannot map, or that maps to null such as an empty one,
                        // throws here and falls through to the -1 branch.
                        ErrorNetWorkInfo(errorInfo.status, errorInfo.message, errorInfo.reason, errorInfo.metadata)
                    } catch (e: Exception) {
                        ErrorNetWorkInfo(-1, "解析错误: ${e.message}", null, null)
                    }
                } else {
                    ErrorNetWorkInfo(-2, throwable.message, null, null)
                }
            }
            is SocketTimeoutException -> ErrorNetWorkInfo(-3, throwable.message, null, null)
            is UnknownHostException -> ErrorNetWorkInfo(-4, throwable.message, null, null)
            is IOException -> ErrorNetWorkInfo(-1, throwable.message, null, null)
            else -> ErrorNetWorkInfo(-999, throwable.message, null, null)
        }
    }

    fun parseMessage(throwable: Throwable): String? {
        return parse(throwable).message
    }
}
