/*
 * An ARouter interceptor at priority 2 that only logs on init and on each route, then passes the
 * same postcard on through the callback, so navigation proceeds unchanged.
 */
package com.calvatec.app.router

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.valvazo.common.util.LogUtils

@Interceptor(name = "disposeScheme", priority = 2)
class RouterSchemeInterceptor : IInterceptor {
    private val logTag = "Router::RouterSchemeInterceptor"

    override fun init(context: Context?) {
        LogUtils.i(logTag, "init ...")
    }

    override fun process(
        postcard: Postcard?,
        callback: InterceptorCallback?,
    ) {
        LogUtils.i(logTag, "process ...")
        // With a null callback nothing is continued or interrupted here.
        callback?.onContinue(postcard)
    }
}
