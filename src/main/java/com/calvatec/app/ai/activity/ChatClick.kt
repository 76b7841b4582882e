/*
 * Routes to the chat page path for the post given at construction, then logs a chat-click event;
 * the post passed to invoke is not used.
 */
package com.calvatec.app.ai.activity

import android.os.Bundle
import app.ui.AppRouter
import com.valvazo.playhouse.model.entity.AiPostData
import org.json.JSONObject
import analytics.EventTracker2 as Tracking

class ChatClick(private val post: AiPostData) : (AiPostData?) -> Unit {
  override fun invoke(data: AiPostData?) {
    AppRouter.navigate(
      path = "/ai/chat_page",
      data = Bundle().apply {
        // A post with no bot sends an empty string as the bot id.
        putString("botId", post.botMini?.id ?: "")
        putString("fromPage", "feed_page_chat_button")
      }
    )
    Tracking.getTracker().track(
      "ai_post_chat_click",
      JSONObject().apply {
        put("character_id", post.botMini?.id)
      }
    )
  }
}
