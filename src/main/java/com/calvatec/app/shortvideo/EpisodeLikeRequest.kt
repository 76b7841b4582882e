/*
 * Sends a like for one episode as a POST request and returns the data part of the parsed reply, or
 * null on any failure. The reply goes through a deferred that every path completes once and then
 * awaits at once, so a completion handler attached to it runs on success, server failure, missing
 * network and exception alike. While the call is in flight it sits in a shared request cache under
 * the wrapper's tag. The global fail handler, when set, hears about every failure.
 */
package com.calvatec.app.shortvideo

import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.RequestWrapper
import com.galrabex.androidktx.okhttp.http
import unnamed.AnalyticsParams
import unnamed.CallResult
import com.calvatec.app.shortvideo.CancelHandler
import unnamed.ChapterMatcher
import unnamed.LikeFallbackResponseType
import unnamed.LikeResponseType
import unnamed.NetworkUtil
import unnamed.ResponseBody
import unnamed.ServiceLocator
import unnamed.StreamUtil
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

suspend fun likeEpisode(episodeId: String): InteractionEntity? {
    val client = http("v1/content/episode/create_episode_interaction")
    val params = mapOf(
        "interaction_type" to "EPISODE_INTERACTION_TYPE_LIKE",
        "episode_id" to episodeId,
    )

    val getClient: RequestWrapper = client.params(params, true)
    val text = getClient.buildPostRequest()
    val result = ChapterMatcher.createDeferred<ShortVideoResponse<InteractionEntity>?>()
    // The network check comes before the call is built or cached, so this early return leaves
    // nothing in the request cache and needs no cleanup.
    if (!NetworkUtil.isAvailable()) {
        // 无网络
        result.complete(null)
        // 全局失败回调
        OkExt.globalFailHandler?.let { ServiceLocator.notifyFailure("Network is not available!", it) }
        return null
    }
    val client1 = AnalyticsParams.buildRequest(getClient, text.newBuilder(), Any::class.java)
    val call = ServiceLocator.newCall(
        OkExt.okHttpClient,
        OkExt.okHttpClient,
        client1
    )
    // Kept in the shared cache under the wrapper's tag only while this function runs; the finally
    // block below removes it on every exit after this point.
    OkExt.requestCache.put(getClient.tag(), call)
    // Attached before execute so it sees whichever completion a branch below makes.
    result.invokeOnCompletion(CancelHandler(result, getClient, call, 15))

    try {
        // An exception thrown here or while reading the body lands in the outer catch, which
        // completes the result with null.
        val execute: CallResult = call.execute()
        val response: ResponseBody? = execute.body
        val isSuccessful: Boolean = execute.isSuccessful()
        // An unsuccessful reply or one with no body goes to the else branch; only a successful
        // reply with a body is parsed with the regular response type.
        if (isSuccessful && response != null) {
            val res = LikeResponseType().type
            if (ShortVideoResponse::class.java == String::class.java) {
                val string = response.string()
                result.complete(string as ShortVideoResponse<InteractionEntity>)
                return result.await()?.data
            }
            if (ShortVideoResponse::class.java == File::class.java) {
                val file =
                    File(getClient.getSavePath())
                if (!file.exists()) {
                    file.createNewFile()
                }
                val b: InputStream = response.byteStream()
                StreamUtil.copy(b, FileOutputStream(file))
                result.complete(file as ShortVideoResponse<InteractionEntity>)
                return result.await()?.data
            }
            // Gson is rebuilt on each call so it uses OkExt's current date format and leniency
            // flag; with leniency on, loosely formed JSON such as unquoted names is accepted
            // instead of rejected.
            val str = response.string()
            val dateFormat = OkExt.dateFormat
            val lenientJson = OkExt.lenientJson
            val builder = GsonBuilder()
            builder.setDateFormat(dateFormat)
            if (lenientJson) {
                builder.setStrictness(Strictness.LENIENT)
            }
            val gson = builder.create()
            result.complete(gson.fromJson<ShortVideoResponse<InteractionEntity>?>(str, res))
            // The deferred is already complete, so await returns at once; the data of a parsed
            // reply may still be null.
            return result.await()?.data
        } else {
            // 请求服务失败
            val res = LikeFallbackResponseType().type
            // An error body is still parsed, with the fallback type, so the deferred carries the
            // server's reply; any parse failure is swallowed and yields null.
            if (response != null) {
                try {
                    if (ShortVideoResponse::class.java == String::class.java) {
                        val string = response.string()
                        result.complete(string as ShortVideoResponse<InteractionEntity>)
                    } else if (ShortVideoResponse::class.java == File::class.java) {
                        val file =
                            File(getClient.getSavePath())
                        if (!file.exists()) {
                            file.createNewFile()
                        }
                        val b: InputStream = response.byteStream()
                        StreamUtil.copy(b, FileOutputStream(file))
                        result.complete(file as ShortVideoResponse<InteractionEntity>)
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
                        result.complete(gson.fromJson<ShortVideoResponse<InteractionEntity>?>(str, res))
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
            // The fail handler gets null on this path, unlike the exception path, and the function
            // still returns whatever data the parsed error body holds.
            return result.await()?.data
        }
    } catch (e: Exception) {
        // 请求异常
        e.printStackTrace()
        result.complete(null)
        // 全局失败回调
        OkExt.globalFailHandler?.invoke(e)
        return result.await()?.data
    } finally {
        // Runs after the return value is computed, on success, server failure and exception alike.
        OkExt.requestCache.remove(getClient.tag(), call)
    }
}
