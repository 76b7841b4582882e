/*
 * Sealed outcome of a call: Loading, Success with untyped data, or Error.
 */
package com.calvatec.app.repository

sealed class Result2 {
    object Loading : Result2()
    data class Success(val data: Any?) : Result2()
    data class Error(val throwable: Throwable) : Result2()
}
