/*
 * Turns a like toggle into a create or remove call for the like relation on the post, then logs
 * the change.
 */
package com.calvatec.app.ai.activity

import com.valvazo.playhouse.model.entity.AiPostData
import com.calvatec.app.ai.viewmodel.AiBotMainViewModel
import org.json.JSONObject
import analytics.EventTracker2 as Tracking

class LikeToggle(
  private val model: AiBotMainViewModel,
  private val data: AiPostData
) : (Boolean) -> Unit {
  override fun invoke(isLike: Boolean) {
    if (isLike) {
      // A post with no id is sent as an empty string.
      model.createRelation(data.id ?: "", "POST_RELATION_TYPE_LIKE")
    } else {
      model.removeRelation(data.id ?: "", "POST_RELATION_TYPE_LIKE")
    }
    Tracking.getTracker().track(
      "ai_post_like",
      JSONObject().apply {
        put("character_id", data.botMini?.id)
        // is_cancel is true when the post was unliked.
        put("is_cancel", !isLike)
      }
    )
  }
}
