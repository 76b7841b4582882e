/*
 * Sends a link to AgreementActivity, taking the target from the jumpUrl query parameter and
 * falling back to queryParamaters() when that is null or empty.
 */
package com.calvatec.app.util

import android.app.Activity
import android.net.Uri
import com.valvazo.base.login.view.activity.AgreementActivity

class WebViewHandler : SRUrlJumper {
    override fun jump(activity: Activity, uri: Uri) {
        // 从查询参数获取
        var jumpUrl = uri.getQueryParameter("jumpUrl")
        
        // 如果未找到，尝试从 queryParamaters() 解析的参数中获取
        if (jumpUrl.isNullOrEmpty()) {
            jumpUrl = uri.queryParamaters()["jumpUrl"]
        }
        
        if (jumpUrl != null) {
            AgreementActivity.start(activity, jumpUrl,"")
        }
    }
}
