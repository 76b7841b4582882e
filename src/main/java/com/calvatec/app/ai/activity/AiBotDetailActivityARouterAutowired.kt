/*
 * Copies the "botJson" and "botId" string extras of an AiBotDetailActivity's intent into its
 * fields, keeping a field's current value when the extras or that key are missing.
 */
package com.calvatec.app.ai.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AiBotDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AiBotDetailActivity
        // getString with a default returns the existing field for a missing key, and the elvis
        // covers absent extras.
        substitute.botJson = substitute.getIntent().getExtras()?.getString("botJson", substitute.botJson) ?: substitute.botJson
        substitute.botId = substitute.getIntent().getExtras()?.getString("botId", substitute.botId) ?: substitute.botId
    }
}
