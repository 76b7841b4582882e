/*
 * Copies launch extras from ShortVideoPlayActivity's intent into its fields when ARouter injects
 * it. Each read passes the field's current value as the default, so a missing extra leaves the
 * field's initializer value in place rather than clearing it.
 */
package com.calvatec.app.shortvideo

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this class by the "<target>$$ARouter$$Autowired" name, so it must keep it.
class `ShortVideoPlayActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    // Looked up again on every inject call and stored in the field.
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException if the target is not a ShortVideoPlayActivity.
    val activity = target as com.calvatec.app.shortvideo.ShortVideoPlayActivity
    activity.jumpIndex = activity.intent.getIntExtra("index", activity.jumpIndex)
    // The String extras are read through the extras Bundle; with no Bundle at all, the field is
    // left untouched.
    activity.dramaId = if (activity.intent.getExtras() == null) activity.dramaId else
        activity.intent.getExtras()!!.getString("dramaId", activity.dramaId)
    activity.fromSource = if (activity.intent.getExtras() == null) activity.fromSource else
        activity.intent.getExtras()!!.getString("from", activity.fromSource)
    activity.showLoadingFlag = activity.intent.getBooleanExtra("showLoading", activity.showLoadingFlag)
  }
}
