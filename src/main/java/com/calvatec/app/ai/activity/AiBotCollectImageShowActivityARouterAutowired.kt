/*
 * When ARouter injects an AiBotCollectImageShowActivity, copies the intent's "url" string extra
 * into its imageUrl field, keeping the current value if there are no extras or no such key.
 */
package com.calvatec.app.ai.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AiBotCollectImageShowActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: AiBotCollectImageShowActivity =
            `object` as AiBotCollectImageShowActivity
        // Casting fails for any other object type.
        substitute.imageUrl =
            if ((substitute.getIntent().getExtras() == null)) substitute.imageUrl else substitute.getIntent()
                .getExtras()!!.getString("url", substitute.imageUrl)
    }
}
