/*
 * Turns suspend API calls into Result2 flows that emit Loading first, then Success with the body's
 * data or Error.
 */
package com.calvatec.app.repository

import com.calvatec.app.shortvideo.ShortVideoResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.share.ShortVideoResponseChecker

open class BaseRepository {

    fun <T> parseResponse(body: ShortVideoResponse<T>?): Result2 {
        // A null body and a body that fails the checker are both turned into an Error; its
        // ApiException has isServerError set to true and the message "result empty" when the body
        // has none.
        if (body != null && ShortVideoResponseChecker.isSuccess(body)) {
            return Result2.Success(body.data)
        }
        return Result2.Error(
            ApiException(
                status = body?.status,
                message = body?.message ?: "result empty",
                isServerError = true,
            ),
        )
    }

    fun <T> safeApiCall(
        apiCall: suspend () -> ShortVideoResponse<T>,
    ): Flow<Result2> = flow {
        emit(Result2.Loading)
        // The call runs on Dispatchers.IO because of flowOn, and any throwable it raises is
        // emitted unwrapped as an Error by catch.
        val body = apiCall()
        emit(parseResponse(body))
    }.catch { throwable ->
        emit(Result2.Error(throwable))
    }.flowOn(Dispatchers.IO)
}
