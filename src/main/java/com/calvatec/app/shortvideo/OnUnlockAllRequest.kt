/*
 * Posts a drama unlock with the drama id, pay way and scene, and turns the reply into
 * UnLockResponseData or null. With no network, no call is built. Otherwise the OkHttp call is
 * registered in OkExt.requestCache with a CancelHandler, executed synchronously and unregistered
 * in finally. Success bodies and error bodies are both parsed, each with its own type token, and
 * failures are also reported to OkExt.globalFailHandler. A reply whose needPay is true posts an
 * error to vm.unlockAllState and returns null instead of its data.
 */
package com.calvatec.app.shortvideo

import S7.b
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.GsonBuilder
import com.valvazo.common.util.GlobalCacheUtil
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.http
import e8.b
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

suspend inline fun onUnlockAllRequest(
    dramaId: String,
    payWay: String,
    scene: String,
    vm: ShortVideoListVM,
): UnLockResponseData? {
    val wrapper = "v1/content/drama/unlock_drama".http().params(
        mutableMapOf<String, Any?>(
            "drama_id" to dramaId,
            "unlock_pay_way" to payWay,
            "unlock_scene" to scene
        ),
        true
    )
    val request = wrapper.buildPostRequest()
    // Completed with the parsed response, or with null when the request fails
    val deferred = b<ShortVideoResponse<UnLockResponseData?>?>()
    // When offline, the result is null and the global handler receives an IOException.
    if (!NetworkUtils.isConnected()) {
        deferred.l(null)
        OkExt.globalFailHandler?.invoke(IOException("Network is not available!"))
    } else {
        val okRequest = request.i()
            .m(wrapper.tag())
            .b()
        val call = OkExt.okHttpClient.a(okRequest)
        // While the call is in flight, the wrapper's tag maps to it; the finally block removes the
        // entry.
        OkExt.requestCache[wrapper.tag()] = call
        deferred.k(CancelHandler(deferred, wrapper, call))
        try {
            // execute() blocks this thread; an IOException, or a parse error in the success
            // branch, goes to the outer catch.
            val response = call.execute()
            if (response.isSuccessful && response.d() != null) {
                // The body is decoded according to the expected result type
                when (ShortVideoResponse::class.java) {
                    String::class.java           -> deferred.l(response.d()!!.string() as ShortVideoResponse<UnLockResponseData?>)
                    File::class.java             -> {
                        val file = File(wrapper.savePath)
                        if (!file.exists()) {
                            file.createNewFile()
                        }
                        response.d()!!.byteStream().b(FileOutputStream(file))
                        deferred.l(file as ShortVideoResponse<UnLockResponseData?>)
                    }

                    else                         -> {
                        // Gson uses OkExt.dateFormat, plus one more builder option when
                        // OkExt.lenientJson is set, before parsing into the UnlockAllResponseType
                        // type.
                        val json = response.d()!!.string()
                        val gson = GsonBuilder().setDateFormat(OkExt.dateFormat)
                        if (OkExt.lenientJson) gson.m()
                        deferred.l(gson.b().n(json, UnlockAllResponseType().type))
                    }
                }
            } else {
                // An HTTP error body is still parsed, with UnlockAllResponseType2; a missing body
                // or any parse exception leaves the result null.
                try {
                    if (response.d() != null) {
                        when (ShortVideoResponse::class.java) {
                            String::class.java           -> deferred.l(response.d()!!.string() as ShortVideoResponse<UnLockResponseData?>)
                            File::class.java             -> {
                                val file = File(wrapper.savePath)
                                if (!file.exists()) {
                                    file.createNewFile()
                                }
                                response.d()!!.byteStream().b(FileOutputStream(file))
                                deferred.l(file as ShortVideoResponse<UnLockResponseData?>)
                            }

                            else                         -> {
                                val json = response.d()!!.string()
                                val gson = GsonBuilder().setDateFormat(OkExt.dateFormat)
                                if (OkExt.lenientJson) gson.m()
                                deferred.l(gson.b().n(json, UnlockAllResponseType2().type))
                            }
                        }
                    } else {
                        deferred.l(null)
                    }
                } catch (e: Exception) {
                    deferred.l(null)
                }
                // HTTP-level failures are reported with a null cause, unlike transport failures,
                // which pass their exception.
                OkExt.globalFailHandler?.invoke(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            deferred.l(null)
            OkExt.globalFailHandler?.invoke(e)
        } finally {
            OkExt.requestCache.remove(wrapper.tag(), call)
        }
    }
    return deferred.i().let {
        // A null reply has no needPay, so every failure falls into the else branch, sets the
        // unlock_action flag and returns null.
        if (it?.needPay() == true) {
            // Payment is still required here: unlockAllState gets error code "-1" and the caller
            // gets null.
            vm.unlockAllState.postError(null, "-1")
            return null
        } else {
            GlobalCacheUtil.getInstance().setMemoryCache("unlock_action", true)
            // Copies the requested drama id and scene onto the result; an exception here is
            // printed and the data is returned unchanged.
            try {
                (it?.data as UnLockResponseData?)?.dramaId = dramaId
                (it?.data as UnLockResponseData?)?.fromScene = scene
            } catch (e: Exception) {
                e.printStackTrace()
            }
            it?.data as UnLockResponseData?
        }
    }
}
