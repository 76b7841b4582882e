/*
 * Fills WebViewBridgeActivity.url from the launching intent's extras and caches the serialization
 * service from the service locator on each inject.
 */
package com.calvatec.app.webview

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

import com.alibaba.android.arouter.launcher.ARouter

class `WebViewBridgeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java) as SerializationService?
        // The target must be a WebViewBridgeActivity, or the cast throws.
        val self = target as WebViewBridgeActivity
        // Missing extras or a missing url key keep whatever the field already holds.
        self.url = self.intent.extras?.getString("url") ?: self.url
    }
}
