/*
 * Copies the "botId" and "fromPage" intent extras into the activity's fields, keeping a field's
 * current value when its extra or the whole extras bundle is missing.
 */
package com.calvatec.app.ai.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Looked up by name by ARouter to fill the activity's fields from the intent extras.
class `AiBotSwipeImageActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService =
        ARouter.getInstance().navigation(SerializationService::class.java) as SerializationService?
    val substitute = target as AiBotSwipeImageActivity
    // The current field value is both the getString default and the fallback for null extras, so a
    // field that already holds a value is never cleared by injection.
    substitute.botId = substitute.intent.extras?.getString("botId", substitute.botId) ?:
        substitute.botId
    substitute.fromPage = substitute.intent.extras?.getString("fromPage", substitute.fromPage) ?:
        substitute.fromPage
  }
}
