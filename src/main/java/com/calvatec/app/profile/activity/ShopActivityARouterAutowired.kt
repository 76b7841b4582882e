/*
 * Fills the target ShopActivity's fromScene and dramaId fields from its intent extras, keeping
 * each field's current value when there are no extras or the key is absent.
 */
package com.calvatec.app.profile.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ShopActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * The argument must be a ShopActivity; the serialization service is looked up, but neither
     * string field uses it.
     */
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java) as SerializationService?
        val target = `object` as ShopActivity
        target.fromScene = if (target.intent.extras == null) target.fromScene
        else target.intent.extras!!.getString("fromScene", target.fromScene)
        target.dramaId = if (target.intent.extras == null) target.dramaId
        else target.intent.extras!!.getString("dramaId", target.dramaId)
    }
}
