/*
 * Posts the removal of a drama from the watch list by object id and returns the reply's
 * WatchItemEntity, or null on any failure. The call is registered in OkExt.requestCache under the
 * wrapper's tag, paired with a CancelOnCancelHandler, executed synchronously and removed from the
 * cache in finally. Successful bodies parse with WatchItemTypeToken and error bodies with
 * WatchItemFallbackTypeToken; both describe ShortVideoResponse<WatchItemEntity>.
 */
package com.calvatec.app.shortvideo

import S7.b
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.GsonBuilder
import com.valvazo.playhouse.model.entity.WatchItemEntity
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.http
import e8.b
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

suspend inline fun removeMyListRequest(
    objectId: String,
): WatchItemEntity? {
    // object_type is fixed, so only drama entries are addressed by this request.
    val wrapper = "v1/content/object/delete_watch_list".http().params(
        mutableMapOf<String, Any?>(
            "object_id" to objectId,
            "object_type" to "CONTENT_OBJECT_TYPE_DRAMA"
        ),
        true
    )
    val request = wrapper.buildPostRequest()
    // Completed with the parsed response, or with null when the request fails
    val deferred = b<ShortVideoResponse<WatchItemEntity?>?>()
    // When offline, the request is never built; the result is null and the global handler receives
    // an IOException.
    if (!NetworkUtils.isConnected()) {
        deferred.l(null)
        OkExt.globalFailHandler?.invoke(IOException("Network is not available!"))
    } else {
        val okRequest = request.i()
            .m(wrapper.tag())
            .b()
        val call = OkExt.okHttpClient.a(okRequest)
        OkExt.requestCache[wrapper.tag()] = call
        // CancelOnCancelHandler acts only if this deferred ends up cancelled; it then cancels this
        // call and drops its cache entry.
        deferred.k(CancelOnCancelHandler(deferred, wrapper, call))
        try {
            val response = call.execute()
            if (response.isSuccessful && response.d() != null) {
                // The body is decoded according to the expected result type
                when (ShortVideoResponse::class.java) {
                    String::class.java           -> deferred.l(response.d()!!.string() as ShortVideoResponse<WatchItemEntity?>)
                    File::class.java             -> {
                        val file = File(wrapper.savePath)
                        if (!file.exists()) {
                            file.createNewFile()
                        }
                        response.d()!!.byteStream().b(FileOutputStream(file))
                        deferred.l(file as ShortVideoResponse<WatchItemEntity?>)
                    }

                    else                         -> {
                        // The JSON is parsed with a Gson that honours OkExt.dateFormat, plus the
                        // extra builder option when OkExt.lenientJson is true.
                        val json = response.d()!!.string()
                        val gson = GsonBuilder().setDateFormat(OkExt.dateFormat)
                        if (OkExt.lenientJson) gson.m()
                        deferred.l(gson.b().n(json, WatchItemTypeToken().type))
                    }
                }
            } else {
                // Error replies that have a body are still parsed; a null body or any exception
                // while parsing yields null.
                try {
                    if (response.d() != null) {
                        when (ShortVideoResponse::class.java) {
                            String::class.java           -> deferred.l(response.d()!!.string() as ShortVideoResponse<WatchItemEntity?>)
                            File::class.java             -> {
                                val file = File(wrapper.savePath)
                                if (!file.exists()) {
                                    file.createNewFile()
                                }
                                response.d()!!.byteStream().b(FileOutputStream(file))
                                deferred.l(file as ShortVideoResponse<WatchItemEntity?>)
                            }

                            else                         -> {
                                val json = response.d()!!.string()
                                val gson = GsonBuilder().setDateFormat(OkExt.dateFormat)
                                if (OkExt.lenientJson) gson.m()
                                deferred.l(gson.b().n(json, WatchItemFallbackTypeToken().type))
                            }
                        }
                    } else {
                        deferred.l(null)
                    }
                } catch (e: Exception) {
                    deferred.l(null)
                }
                // For HTTP errors the global handler sees a null cause, even when the error body
                // parsed.
                OkExt.globalFailHandler?.invoke(null)
            }
        } catch (e: Exception) {
            // Thrown by execute() or by parsing a successful body: the exception is logged, the
            // result is null and the exception is passed to the global handler.
            e.printStackTrace()
            deferred.l(null)
            OkExt.globalFailHandler?.invoke(e)
        } finally {
            OkExt.requestCache.remove(wrapper.tag(), call)
        }
    }
    return deferred.i().let {
        // Only the data field is returned; the rest of the envelope is dropped.
        it?.data as WatchItemEntity?
    }
}
