/*
 * Fills PreOrderDetailActivity's autowired fields from its intent extras. inject looks up and
 * stores the SerializationService, then copies the "dramaId" and "source" extras. A field keeps
 * its current value when there are no extras or the key is absent.
 */
package com.calvatec.app.preorder

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PreOrderDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(obj: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = obj as PreOrderDetailActivity
        target.routedDramaId = if (target.intent.extras == null) target.routedDramaId else target.intent.extras!!.getString("dramaId", target.routedDramaId)
        target.routedSource = if (target.intent.extras == null) target.routedSource else target.intent.extras!!.getString("source", target.routedSource)
    }
}
