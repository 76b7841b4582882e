/*
 * Copies the "tagindex" intent extra into HistoryListNewActivity.tabIndex when the router injects
 * it, keeping the field's current value if the extra is absent.
 */
package com.calvatec.app.list.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills HistoryListNewActivity's fields from its launch intent. */
class `HistoryListNewActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java) as SerializationService?
    val substitute = target as HistoryListNewActivity
    // The cast throws ClassCastException if the target is not a HistoryListNewActivity.
    substitute.tabIndex = substitute.intent.getIntExtra("tagindex", substitute.tabIndex)
  }
}
