/*
 * Fills PreOrderDetailActivity's autowired fields from its intent extras. inject looks up and
 * stores the SerializationService, then copies the "dramaId" and "source" extras. A field keeps
 * its current value when there are no extras or the key is absent.
 */
package com.calvatec.app.preorder

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import unnamed.ServiceLocator

class `PreOrderDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(obj: Any) {
        serializationService = ServiceLocator.get(SerializationService::class.java) as SerializationService?
        val target = obj as PreOrderDetailActivity
        target.autowiredDramaId = if (target.intent.extras == null) target.autowiredDramaId else target.intent.extras!!.getString("dramaId", target.autowiredDramaId)
        target.autowiredSource = if (target.intent.extras == null) target.autowiredSource else target.intent.extras!!.getString("source", target.autowiredSource)
    }
}
