/*
 * Fills InboxActivity.selectedIndex from the intent's "index" extra during ARouter injection and
 * keeps the field's current value when the extra is absent.
 */
package com.calvatec.app.inbox

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `InboxActivity$$ARouter$$Autowired`: ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {

        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws ClassCastException when target is not an InboxActivity.
        val substitute = target as InboxActivity
        substitute.selectedIndex = substitute.intent.getIntExtra("index", substitute.selectedIndex)
    }
}
