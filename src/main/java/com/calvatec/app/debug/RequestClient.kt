package com.calvatec.app.debug

import android.os.Handler
import android.os.Looper
import com.galrabex.androidktx.okhttp.OkExt
import com.hjq.toast.Toaster
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/** The debug page's test request: the app's backend base URL. */
internal class DebugRequest {
    val request: Request = Request.Builder().url(OkExt.getBaseUrl("okhttp")).build()
}

/** Sends a debug request through the app's own client (its headers, signing and logging) and toasts the outcome. */
internal class RequestClient {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun send(debugRequest: DebugRequest) {
        OkExt.okHttpClient.newCall(debugRequest.request).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                val code = response.use { it.code }
                mainHandler.post { Toaster.show("测试请求完成: HTTP $code") }
            }

            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { Toaster.show("测试请求失败: ${e.message}") }
            }
        })
    }
}

/** Opens the URL in an in-app browser tab (Custom Tabs). */
internal fun String.openInAppBrowser(activity: android.app.Activity) {
    com.calvatec.app.util.WebBrowserHelper.Builder(activity).setUrl(this).launch()
}
