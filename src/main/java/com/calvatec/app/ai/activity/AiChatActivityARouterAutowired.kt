/*
 * Copies launch arguments from the intent of an AiChatActivity into its fields. Each field keeps
 * its current value when the extras bundle is absent or lacks the key.
 */
package com.calvatec.app.ai.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter as ServiceLocator

class `AiChatActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ServiceLocator.getInstance().navigation(SerializationService::class.java)
        // This cast throws if target is null or is not an AiChatActivity.
        val substitute = target as AiChatActivity
        substitute.botJson = if (null == substitute.intent.extras) substitute.botJson else substitute.intent.extras!!.getString("botJson", substitute.botJson)
        substitute.botId = if (null == substitute.intent.extras) substitute.botId else substitute.intent.extras!!.getString("botId", substitute.botId)
        substitute.fromPage = if (null == substitute.intent.extras) substitute.fromPage else substitute.intent.extras!!.getString("fromPage", substitute.fromPage)
        // No extras check is needed here, because getBooleanExtra returns the given default when
        // the intent has no extras.
        substitute.needBackToBotList = substitute.intent.getBooleanExtra("is_need_back_to_bot_list", substitute.needBackToBotList)

    }
}
