/*
 * Copies four string extras from the intent that launched an AiNewChatActivity into its fields. A
 * field keeps its current value when the intent has no extras or lacks that key.
 */
package com.calvatec.app.ai.chat

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AiNewChatActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        this.serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject receives anything other than an
        // AiNewChatActivity.
        val substitute = target as AiNewChatActivity
        // getString with a default covers a missing key or one mapped to null. The elvis covers a
        // null extras bundle, so the field is never set to null here.
        substitute.initialCharacterCardId = substitute.getIntent().extras
            ?.getString("characterCardId", substitute.initialCharacterCardId)
            ?: substitute.initialCharacterCardId
        substitute.sessionId = substitute.getIntent().extras
            ?.getString("sessionId", substitute.sessionId)
            ?: substitute.sessionId
        substitute.initialFromPage = substitute.getIntent().extras
            ?.getString("fromPage", substitute.initialFromPage)
            ?: substitute.initialFromPage
        substitute.initialCoverImageUrl = substitute.getIntent().extras
            ?.getString("coverImageUrl", substitute.initialCoverImageUrl)
            ?: substitute.initialCoverImageUrl
    }
}
