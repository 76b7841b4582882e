/*
 * Starts the activity's reward ad for the given ad id.
 */
package com.calvatec.app.ai.activity

import com.calvatec.app.shortvideo.AdId

internal fun launchRewardAd(activity: AiChatActivity, adId: AdId) {
    AiChatActivity.showRewardAd(activity, adId)
}
