/*
 * Posts the events as the play_events parameter to the report endpoint and returns the parsed
 * response, or null when there is no network, a failure response cannot be parsed, or an exception
 * occurs. A deferred tied to the caller's job carries the result, and failures also go to
 * OkExt.globalFailHandler.
 */
package com.calvatec.app.shortvideo

import com.google.gson.reflect.TypeToken as a_2

import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.f
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.RequestWrapper
import com.galrabex.androidktx.okhttp.http

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlin.coroutines.coroutineContext

import okhttp3.m

internal class UploadEventRequest (
    private val events: List<*>
) {

    /**
     * 上报播放事件（suspend）。
     * 直接返回解析后的结果；失败返回 null。
     */
    internal suspend fun send(): Any? {
        val wrapper = "v1/content/play_event/report".http()
            .params(mapOf("play_events" to events), true)

        val request = wrapper.buildPostRequest()
        // Passing the caller's Job makes the deferred its child, so cancelling the caller cancels
        // the deferred and triggers the cleanup handler.
        val deferred = CompletableDeferred<Any?>(coroutineContext[Job])

        // Without a connection no call is created; the result is null and the fail handler gets an
        // IOException.
        if (!NetworkUtils.isConnected()) {
            deferred.complete(null)
            OkExt.globalFailHandler?.invoke(IOException("Network is not available!"))
        } else {
            val finalRequest = request.i().m(wrapper.tag()).b()
            val call = OkExt.okHttpClient.a(finalRequest)
            // The call is cached before execute so cancellation can find it; the finally block
            // removes it in every outcome.
            OkExt.requestCache[wrapper.tag()] = call
            // 在 deferred 被取消时，主动取消 OkHttp 的 call，并清除缓存
            deferred.invokeOnCompletion(CancelOnDeferredCancel(deferred, wrapper, call)::onDeferredCancelled)
            try {
                try {
                    val response = call.execute()
                    // A failed status or a null d() counts as failure: a non-null d() is still
                    // parsed with FallbackTypeToken, otherwise the result is null, and the fail
                    // handler then receives null.
                    if (!response.isSuccessful || response.d() == null) {
                        if (response.d() != null) {
                            // 不成功 但是有返回内容，尝试使用 FallbackTypeToken 解析
                            try {
                                readBody(response, wrapper, deferred, FallbackTypeToken())
                            } catch (e: Exception) {
                                // 无法解析就返回 null
                                deferred.complete(null)
                            }
                        } else {
                            deferred.complete(null)
                        }
                        OkExt.globalFailHandler?.invoke(null)
                    } else {
                        // 成功
                        readBody(response, wrapper, deferred, ResponseTypeToken())
                    }
                } catch (e: Exception) {
                    // 网络异常等
                    e.printStackTrace()
                    // Exceptions from execute or from success-path parsing give a null result and
                    // pass the exception to the fail handler.
                    deferred.complete(null)
                    OkExt.globalFailHandler?.invoke(e)
                }
            } finally {
                OkExt.requestCache.remove(wrapper.tag(), call)
            }
        }

        // Every branch above has already completed the deferred, so this returns at once, unless
        // the deferred was cancelled, in which case it throws.
        return deferred.await()
    }

    /**
     * 把 Response body 解析并 complete 对应的 deferred
     */
    private fun readBody(
        response: m,
        wrapper: RequestWrapper,
        deferred: CompletableDeferred<Any?>,
        token: a_2<Any>
    ) {
        if (Any::class.java == String::class.java) {
            deferred.complete(response.d()!!.string())
        } else if (Any::class.java == File::class.java) {
            val file = File(wrapper.savePath)
            if (!file.exists()) file.createNewFile()
            val i = response.d()!!.byteStream()
            // 把输入流写入文件
            i.copyTo(FileOutputStream(file))
            deferred.complete(file)
        } else {
            val str = response.d()!!.string()
            val gson = f()
                .h(OkExt.dateFormat)
                .run { if (OkExt.lenientJson) this.m() else this }
                .b()
            deferred.complete(gson.n<Any>(str, token.type))
        }
    }
}
