/*
 * Reports chat entry through the activity's tracking hook.
 */
package com.calvatec.app.ai.activity

internal fun refreshConversation(activity: AiChatActivity) {
    AiChatActivity.trackChatEnter(activity)
}
