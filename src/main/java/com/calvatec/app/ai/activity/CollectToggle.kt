/*
 * Turns a collect toggle into a create or remove call for the collect relation on the post, then
 * logs the change.
 */
package com.calvatec.app.ai.activity

import com.valvazo.playhouse.model.entity.AiPostData
import com.calvatec.app.ai.viewmodel.AiBotMainViewModel
import org.json.JSONObject
import analytics.EventTracker2 as Tracking

class CollectToggle(
  private val model: AiBotMainViewModel,
  private val data: AiPostData
) : (Boolean) -> Unit {
  override fun invoke(isCollect: Boolean) {
    if (isCollect) {
      // A post with no id is sent as an empty string.
      model.createRelation(data.id ?: "", "POST_RELATION_TYPE_COLLECT")
    } else {
      model.removeRelation(data.id ?: "", "POST_RELATION_TYPE_COLLECT")
    }
    Tracking.getTracker().track(
      "ai_post_collect",
      JSONObject().apply {
        put("character_id", data.botMini?.id)
        // is_cancel is true when the post was un-collected.
        put("is_cancel", !isCollect)
      }
    )
  }
}
