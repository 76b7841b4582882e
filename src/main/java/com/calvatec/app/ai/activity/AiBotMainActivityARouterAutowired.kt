/*
 * Fills AiBotMainActivity's routed fields from its launch intent: inject casts the target to that
 * activity and copies the index, botId and fromPage extras, keeping each field's current value
 * when an extra is absent.
 */
package com.calvatec.app.ai.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AiBotMainActivity$$ARouter$$Autowired` : ISyringe {
	private var serializationService: SerializationService? = null

	/**
	 * Inject the fields annotated with [Autowired] in the target
	 *
	 * @param target The target
	 */
	override fun inject(target: Any?) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
		// The cast throws if target is null or not an AiBotMainActivity.
		val substitute = target as AiBotMainActivity

		substitute.tabIndex = substitute.intent.getIntExtra("index", substitute.tabIndex)
		if (null != substitute.intent.extras) {
			// The elvis keeps the existing botId when the stored extra is null.
			substitute.botId = substitute.intent.extras?.getString("botId", substitute.botId) ?: substitute.botId
		}
		if (null != substitute.intent.extras) {
			substitute.fromPage = substitute.intent.extras?.getString("fromPage", substitute.fromPage) ?: substitute.fromPage
		}
	}
}
