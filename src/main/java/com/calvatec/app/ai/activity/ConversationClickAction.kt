package com.calvatec.app.ai.activity

import analytics.EventTracker2 as Analytics
import android.os.Bundle
import com.valvazo.playhouse.model.entity.AiMessageConversation
import com.calvatec.app.ai.viewmodel.AiBotMainViewModel
import org.json.JSONObject
import app.ui.AppRouter as Router

/**
 * Click handler for one conversation row, used as the card's onClick lambda.
 */
internal class ConversationClickAction(
    private val model: AiBotMainViewModel,
    private val conversation: AiMessageConversation
) : Function0<Unit> {
    override operator fun invoke() {
        // The conversation is handed to the model before navigating, so the chat page can read it
        // as the current one.
        model.clearConversationUnread(conversation)
        val args = Bundle()
        // A missing bot gives an empty botId rather than leaving the key absent.
        args.putString("botId", conversation.bot?.id ?: "")
        args.putString("fromPage", "message_page")
        Router.navigate("/ai/chat_page", args)
        Analytics.getTracker().track(
            "ai_message_thread_click",
            JSONObject().apply {
                // Here a missing bot puts null, unlike the empty string passed to the router.
                put("character_id", conversation.bot?.id)
            }
        )
    }
}
