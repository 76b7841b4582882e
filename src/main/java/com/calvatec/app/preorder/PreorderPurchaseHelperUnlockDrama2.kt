/*
 * Posts a coin-paid unlock request for a drama in the low-price booking scene and returns the
 * parsed response, or null. The blocking call runs on the IO dispatcher, and its result goes
 * through a CompletableDeferred that is awaited at the end. While the call runs, it is kept in
 * OkExt.requestCache under the request tag. Failures also go to OkExt.globalFailHandler: an
 * exception for no network or a thrown error, and null for a non-success HTTP status.
 */
package com.calvatec.app.preorder

import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.google.gson.reflect.TypeToken
import com.calvatec.app.shortvideo.ShortVideoResponse
import com.calvatec.app.shortvideo.UnLockResponseData
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.http
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.NetworkUtil
import java.io.File
import java.io.FileOutputStream

@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
internal suspend fun PreorderPurchaseHelper.unlockDrama(dramaIndex: String): ShortVideoResponse<UnLockResponseData>? =
    withContext(Dispatchers.IO) {
        // Only the drama id varies; the pay way and unlock scene are fixed for every call.
        val fallbackBranchLink = mapOf(
            "drama_id" to dramaIndex,
            "unlock_pay_way" to "UNLOCK_PAY_WAY_COIN",
            "unlock_scene" to "DRAMA_UNLOCK_PURCHASE_SCENE_LOW_PRICE_BOOKING"
        )
        val unlockediCloudLimitsShort = "v1/content/drama/unlock_drama".http().params(fallbackBranchLink, true)
        val request = unlockediCloudLimitsShort.buildPostRequest()
        val deferred = CompletableDeferred<ShortVideoResponse<UnLockResponseData>?>(coroutineContext[Job])
        // With no network, no request is built into a call. The result is null, and the handler
        // gets an exception.
        if (!NetworkUtil.isAvailable()) {
            deferred.complete(null)
            OkExt.globalFailHandler?.invoke(Exception("Network is not available!"))
        } else {
            // The request carries the same tag that keys its entry in requestCache.
            val taggedRequest = request.newBuilder().tag(Any::class.java, unlockediCloudLimitsShort.tag()).build()
            val okHttpClient = OkExt.okHttpClient
            val call = okHttpClient.newCall(taggedRequest)
            OkExt.requestCache[unlockediCloudLimitsShort.tag()] = call
            // Cancelling the deferred also cancels the HTTP call; normal completion leaves the
            // call alone.
            deferred.invokeOnCompletion {
                if (deferred.isCancelled) {
                    call.cancel()
                }
            }
            try {
                // execute blocks this IO thread until the response arrives. The body can be read
                // only once, so each branch consumes it a single time.
                val response = call.execute()
                val body = response.body
                if (response.isSuccessful && body != null) {
                    if (ShortVideoResponse::class.java.equals(String::class.java)) {
                        deferred.complete(body.string() as ShortVideoResponse<UnLockResponseData>)
                    } else if (ShortVideoResponse::class.java.equals(File::class.java)) {
                        val file = File(unlockediCloudLimitsShort.savePath)
                        if (!file.exists()) {
                            file.createNewFile()
                        }
                        body.byteStream().copyTo(FileOutputStream(file))
                        deferred.complete(file as ShortVideoResponse<UnLockResponseData>)
                    } else {
                        // Uses Gson with OkExt's date format, and lenient parsing when
                        // OkExt.lenientJson is set. The TypeToken keeps the generic argument so
                        // that data parses as UnLockResponseData.
                        val json = body.string()
                        val gsonBuilder = GsonBuilder()
                        gsonBuilder.setDateFormat(OkExt.dateFormat)
                        if (OkExt.lenientJson) {
                            gsonBuilder.setStrictness(Strictness.LENIENT)
                        }
                        deferred.complete(
                            gsonBuilder.create().fromJson<ShortVideoResponse<UnLockResponseData>>(
                                json, object : TypeToken<ShortVideoResponse<UnLockResponseData>>() {}.type
                            )
                        )
                    }
                } else {
                    // Non-success responses are still parsed, so a server error body can reach
                    // startPreorder, which shows its message. A body that fails to parse gives
                    // null.
                    if (body != null) {
                        try {
                            if (ShortVideoResponse::class.java.equals(String::class.java)) {
                                deferred.complete(body.string() as ShortVideoResponse<UnLockResponseData>)
                            } else if (ShortVideoResponse::class.java.equals(File::class.java)) {
                                val file = File(unlockediCloudLimitsShort.savePath)
                                if (!file.exists()) {
                                    file.createNewFile()
                                }
                                body.byteStream().copyTo(FileOutputStream(file))
                                deferred.complete(file as ShortVideoResponse<UnLockResponseData>)
                            } else {
                                val json = body.string()
                                val gsonBuilder = GsonBuilder()
                                gsonBuilder.setDateFormat(OkExt.dateFormat)
                                if (OkExt.lenientJson) {
                                    gsonBuilder.setStrictness(Strictness.LENIENT)
                                }
                                deferred.complete(
                                    gsonBuilder.create().fromJson<ShortVideoResponse<UnLockResponseData>>(
                                        json, object : TypeToken<ShortVideoResponse<UnLockResponseData>>() {}.type
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            deferred.complete(null)
                        }
                    } else {
                        deferred.complete(null)
                    }
                    // This runs for every non-success HTTP status, after the result is already
                    // set.
                    OkExt.globalFailHandler?.invoke(null)
                }
            } catch (e: Exception) {
                // Network or parse exceptions give a null result, and the exception is passed to
                // the global handler.
                e.printStackTrace()
                deferred.complete(null)
                OkExt.globalFailHandler?.invoke(e)
            } finally {
                // The cache entry is removed after success, HTTP failure or exception alike.
                OkExt.requestCache.remove(unlockediCloudLimitsShort.tag(), call)
            }
        }
        // Every branch has already completed the deferred, so this returns at once with the result
        // or null.
        deferred.await()
    }
