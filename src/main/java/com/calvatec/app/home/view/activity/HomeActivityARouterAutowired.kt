/*
 * Injects intent extras into HomeActivity through ARouter's ISyringe contract. inject copies the
 * "tabName" extra into intentExtraTabName and keeps the current value when the extras or that key
 * are missing.
 */
package com.calvatec.app.home.view.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter 自动注入
 */
open class `HomeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        // The cast throws if target is null or is not a HomeActivity.
        val activity = target as HomeActivity
        activity.intentExtraTabName = activity.intent.extras?.getString("tabName", activity.intentExtraTabName) ?: activity.intentExtraTabName
    }
}
