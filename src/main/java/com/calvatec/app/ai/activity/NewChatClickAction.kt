package com.calvatec.app.ai.activity

import analytics.EventTracker2 as Analytics
import android.content.Context
import com.valvazo.playhouse.model.entity.newchat.NewChatSession
import com.calvatec.app.ai.chat.AiNewChatActivity
import com.calvatec.app.ai.viewmodel.AiBotMainViewModel
import org.json.JSONObject

/**
 * Click handler for one new-chat session row.
 */
internal class NewChatClickAction(
    private val model: AiBotMainViewModel,
    private val session: NewChatSession,
    private val context: Context
) : Function0<Unit> {
    override operator fun invoke() {
        model.clearSessionUnread(session)
        // The card's own id takes priority over the stored card id; both missing gives an empty
        // string.
        val characterCardId = session.characterCard?.id ?: session.characterCardId.orEmpty()
        // With no card id there is nothing to open, but the session update and the analytics event
        // still happen.
        if (characterCardId.isNotEmpty()) {
            AiNewChatActivity.Companion.start(
                context = context,
                characterCardId = characterCardId,
                sessionId = session.id,
                source = "message_page",
                coverImageUrl = session.characterCard?.coverImageUrl
            )
        }
        // The event fires on every click, even when no screen was started.
        Analytics.getTracker().track(
            "ai_message_thread_click",
            JSONObject().apply {
                // This may put null when both ids are missing, while navigation used an empty
                // string.
                put("character_id", session.characterCard?.id ?: session.characterCardId)
            }
        )
    }
}
