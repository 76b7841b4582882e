/*
 * A click callback that passes the chosen chat video to the activity's openChatVideo.
 */
package com.calvatec.app.ai.activity

import com.valvazo.playhouse.model.entity.AiChatVideoSub

class OnVideoClick(private val activity: AiChatActivity) : (AiChatVideoSub) -> Unit {
    override fun invoke(video: AiChatVideoSub) {
        activity.openChatVideo(video)
    }

}
