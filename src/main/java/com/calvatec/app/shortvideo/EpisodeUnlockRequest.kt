/*
 * Unlocks an episode with coins through a POST request, then tags the returned unlock data with
 * the episode id, index and drama id the caller passed in. The request side mirrors the like
 * request: a deferred completed once per path, the call cached by tag while it runs, and the
 * global fail handler told of each failure. Unlike there, every path, including a missing network,
 * falls through to a shared tail. That tail awaits the deferred and chooses between the pay
 * prompt, the tagged data and the caller's ref.
 */
package com.calvatec.app.shortvideo

import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.RequestWrapper
import com.galrabex.androidktx.okhttp.http
import kotlin.jvm.internal.Ref
import unnamed.AnalyticsParams
import unnamed.CallResult
import com.calvatec.app.shortvideo.CancelHandler
import unnamed.ChapterMatcher
import unnamed.NativeLikeDispatcher
import unnamed.NetworkUtil
import unnamed.ResponseBody
import unnamed.ServiceLocator
import unnamed.StreamUtil
import unnamed.UnlockFallbackResponseType
import unnamed.UnlockResponseType
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * unlockDatResult is both an output and a fallback: it is overwritten when tagging fails and
 * returned when the reply carries no data. localVM only receives the pay prompt.
 */
suspend fun unlockEpisode(episodeId: String, localVM: ShortVideoListVM, index: Int, dramaId: String, unlockDatResult: Ref.ObjectRef<UnLockResponseData>): UnLockResponseData? {

    val client = http("v1/content/episode/unlock_episode")
    val params = mapOf(
        "unlock_pay_way" to "UNLOCK_PAY_WAY_COIN",
        "episode_id" to episodeId,
    )

    val getClient: RequestWrapper = client.params(params, true)
    val text = getClient.buildPostRequest()
    val result = ChapterMatcher.createDeferred<ShortVideoResponse<UnLockResponseData>?>()
    // There is no early return here: with no network the deferred holds null, so the tail skips
    // the pay check and tags nothing. It then sets the unlock_action flag and returns
    // unlockDatResult's current element.
    if (!NetworkUtil.isAvailable()) {
        // 无网络
        result.complete(null)
        // 全局失败回调
        OkExt.globalFailHandler?.let { ServiceLocator.notifyFailure("Network is not available!", it) }
    } else {
        val client1 = AnalyticsParams.buildRequest(getClient, text.newBuilder(), Any::class.java)
        val call = ServiceLocator.newCall(
            OkExt.okHttpClient,
            OkExt.okHttpClient,
            client1
        )
        OkExt.requestCache.put(getClient.tag(), call)
        // Attached before execute so it sees whichever completion a branch below makes; the
        // finally block of this try removes the cache entry.
        result.invokeOnCompletion(CancelHandler(result, getClient, call, 16))

        try {
            val execute: CallResult = call.execute()
            val response: ResponseBody? = execute.body
            val isSuccessful: Boolean = execute.isSuccessful()
            if (isSuccessful && response != null) {
                val res = UnlockResponseType().type
                if (ShortVideoResponse::class.java == String::class.java) {
                    val string = response.string()
                    result.complete(string as ShortVideoResponse<UnLockResponseData>)
                } else if (ShortVideoResponse::class.java == File::class.java) {
                    val file =
                        File(getClient.getSavePath())
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                    val b: InputStream = response.byteStream()
                    StreamUtil.copy(b, FileOutputStream(file))
                    result.complete(file as ShortVideoResponse<UnLockResponseData>)
                } else {
                    // Gson is rebuilt per call from OkExt's current date format and leniency flag.
                    val str = response.string()
                    val dateFormat = OkExt.dateFormat
                    val lenientJson = OkExt.lenientJson
                    val builder = GsonBuilder()
                    builder.setDateFormat(dateFormat)
                    if (lenientJson) {
                        builder.setStrictness(Strictness.LENIENT)
                    }
                    val gson = builder.create()
                    result.complete(gson.fromJson<ShortVideoResponse<UnLockResponseData>?>(str, res))
                }
            } else {
                // 请求服务失败
                val res = UnlockFallbackResponseType().type
                // A failed reply's body is still parsed with the fallback type, so needPay below
                // can be read from an error body; parse errors are swallowed into null.
                if (response != null) {
                    try {
                        if (ShortVideoResponse::class.java == String::class.java) {
                            val string = response.string()
                            result.complete(string as ShortVideoResponse<UnLockResponseData>)
                        } else if (ShortVideoResponse::class.java == File::class.java) {
                            val file =
                                File(getClient.getSavePath())
                            if (!file.exists()) {
                                file.createNewFile()
                            }
                            val b: InputStream = response.byteStream()
                            StreamUtil.copy(b, FileOutputStream(file))
                            result.complete(file as ShortVideoResponse<UnLockResponseData>)
                        } else {
                            val str = response.string()
                            val dateFormat = OkExt.dateFormat
                            val lenientJson = OkExt.lenientJson
                            val builder = GsonBuilder()
                            builder.setDateFormat(dateFormat)
                            if (lenientJson) {
                                builder.setStrictness(Strictness.LENIENT)
                            }
                            val gson = builder.create()
                            result.complete(gson.fromJson<ShortVideoResponse<UnLockResponseData>?>(str, res))
                        }
                    } catch (e: Exception) {
                        // 解析失败
                        result.complete(null)
                    }
                } else {
                    // 未知错误
                    result.complete(null)
                }
                // 全局失败回调
                OkExt.globalFailHandler?.invoke(null)
            }
        } catch (e: Exception) {
            // 请求异常
            e.printStackTrace()
            result.complete(null)
            // 全局失败回调
            OkExt.globalFailHandler?.invoke(e)
        } finally {
            OkExt.requestCache.remove(getClient.tag(), call)
        }
    }


    // await returns the already completed value at once; a null reply makes this comparison false,
    // so needPay is consulted only for a parsed reply.
    if (result.await()?.needPay() == true) {
        // 需要付费
        localVM.unlockState.postError("", "-1")
        return null
    } else {
        // The safe calls make tagging a no-op when the reply or its data is null; only an
        // exception thrown by the setters leads to the catch.
        try {
            result.await()?.data?.episodeId = episodeId
            result.await()?.data?.epIndex = index
            result.await()?.data?.dramaId = dramaId
        }catch (e: Exception) {
            e.printStackTrace()
            // The fallback carries episodeId and epIndex but not dramaId, and the function still
            // returns null, so the new element is reachable only through the ref.
            unlockDatResult.element = UnLockResponseData()
            unlockDatResult.element?.episodeId = episodeId
            unlockDatResult.element?.epIndex = index
            return null
        }

        // Set on every path that reaches here, including a null reply, before the return.
        NativeLikeDispatcher.holder.getInstance().params["unlock_action"] = true

        // Returns the reply data, now carrying the caller's ids; otherwise it returns the ref's
        // current element, which may be whatever the caller put there.
        return result.await()?.data ?: unlockDatResult.element
    }
}
