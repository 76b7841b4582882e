/*
 * Requests the For You recommendation list for a user with a blocking OkHttp POST. It turns the
 * parsed data into a ShorVideoEntityOut through DramasUtil, passes that to the optional callback
 * and also returns it. A CompletableDeferred carries the parsed response; every Exception path
 * (offline, 2xx, non-2xx, thrown) completes it, with null on failure, before it is awaited. While
 * the call runs it is registered in OkExt.requestCache under the wrapper's tag.
 * OkExt.globalFailHandler hears of failures: an IOException when offline, the caught exception on
 * errors, and null for a non-2xx status.
 */
package com.calvatec.app.shortvideo

import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.GsonBuilder
import com.valvazo.playhouse.data.http.reponse.SingleDataResponse
import com.calvatec.app.util.DramasUtil
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.http
import kotlinx.coroutines.CompletableDeferred
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

suspend fun loadForYouVideoList(
    userId: String,
    call: ((isRefresh: Boolean, shortVideoForYouEntity: ShorVideoEntityOut) -> Unit)?,
    isRefresh: Boolean
): ShorVideoEntityOut {
    val params = mutableMapOf<String, String>()
    params["user_id"] = userId
    val response = "v1/content/recommend/list_foryou_content".http().params(params, true)
    val request = response.buildPostRequest()
    val deferred = CompletableDeferred<SingleDataResponse<ForYouEpisodes>?>()
    // When offline no call is made; the deferred holds null, so createForYouEntity later receives
    // null data.
    if (!NetworkUtils.isConnected()) {
        deferred.complete(null)
        val handler = OkExt.globalFailHandler
        handler?.invoke(IOException("Network is not available!"))
    } else {
        // Tags the request with the wrapper's tag, which is also the requestCache key.
        val call = request.newBuilder().tag(response.tag()).build()
        val okHttpClient = OkExt.okHttpClient.newCall(call)
        OkExt.requestCache[response.tag()] = okHttpClient
        deferred.invokeOnCompletion(ForYouRequestCancelHandler(deferred, response, okHttpClient))
        try {
            // execute blocks the current thread until the response arrives or an IOException is
            // thrown.
            val exe = okHttpClient.execute()
            // isSuccessful means a status in 200..299; anything else, or a missing body, goes to
            // the else branch.
            if (exe.isSuccessful && exe.body != null) {
                // 按返回类型处理：字符串、文件或 JSON
                when (SingleDataResponse::class) {
                    String::class -> {
                        deferred.complete(exe.body!!.string() as SingleDataResponse<ForYouEpisodes>)
                    }
                    File::class -> {
                        val savePath1 = File(response.savePath)
                        if (!savePath1.exists()) {
                            savePath1.createNewFile()
                        }
                        exe.body!!.byteStream()
                            .copyTo(FileOutputStream(savePath1))
                        deferred.complete(savePath1 as SingleDataResponse<ForYouEpisodes>)
                    }
                    else -> {
                        // The date format and lenient flag both come from global OkExt settings. A
                        // parse error here is caught by the outer catch, which completes the
                        // deferred with null.
                        val result = exe.body!!.string()
                        val format = OkExt.dateFormat
                        val lenient = OkExt.lenientJson
                        val gsonBuilder =
                            GsonBuilder().setDateFormat(format)
                        if (lenient) {
                            gsonBuilder.setLenient()
                        }
                        deferred.complete(gsonBuilder.create()
                            .fromJson(result, ForYouSingleDataResponseTypeToken().type))
                    }
                }
            } else {
                // A non-2xx body is still parsed, with the retry token. For example, a 404 with a
                // JSON body completes the deferred with that parsed value, yet the global handler
                // is still told of a failure.
                if (exe.body != null) {
                    try {
                        // 按返回类型处理：字符串、文件或 JSON
                        when (SingleDataResponse::class) {
                            String::class -> {
                                deferred.complete(exe.body!!.string() as SingleDataResponse<ForYouEpisodes>)
                            }
                            File::class -> {
                                val savePath1 = File(response.savePath)
                                if (!savePath1.exists()) {
                                    savePath1.createNewFile()
                                }
                                exe.body!!.byteStream()
                                    .copyTo(FileOutputStream(savePath1))
                                deferred.complete(savePath1 as SingleDataResponse<ForYouEpisodes>)
                            }
                            else -> {
                                val result = exe.body!!.string()
                                val format = OkExt.dateFormat
                                val lenient = OkExt.lenientJson
                                val gsonBuilder =
                                    GsonBuilder().setDateFormat(format)
                                if (lenient) {
                                    gsonBuilder.setLenient()
                                }
                                deferred.complete(gsonBuilder.create()
                                    .fromJson(result, ForYouSingleDataResponseRetryTypeToken().type))
                            }
                        }
                    } catch (e: Exception) {
                        // Parse failures of an error body are swallowed here and yield null, not a
                        // second handler call.
                        deferred.complete(null)
                    }
                } else {
                    deferred.complete(null)
                }
                val handler = OkExt.globalFailHandler
                // A null argument marks an HTTP status failure, as opposed to the thrown cases,
                // which pass the exception.
                handler?.invoke(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            deferred.complete(null)
            val handler = OkExt.globalFailHandler
            handler?.invoke(e)
        } finally {
            // The two-argument remove deletes the tag's entry only while it still maps to this
            // call, so a newer call registered under the same tag is kept.
            OkExt.requestCache.remove(response.tag(), okHttpClient)
        }
    }


    // await does not suspend for long here, because each Exception path above has already
    // completed the deferred; null responses give null data.
    val newx = deferred.await()?.data

    val shortVideoForYouEntity =
        DramasUtil.createForYouEntity(newx)
    // The callback receives the same entity that is returned, along with the caller's isRefresh
    // flag unchanged.
    call?.invoke(isRefresh, shortVideoForYouEntity)
    return shortVideoForYouEntity
}
