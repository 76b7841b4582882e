/*
 * After waiting 500 ms, points the activity's render view at the bot's card video URL and prepares
 * it. A null view skips both calls.
 */
package com.calvatec.app.ai.activity

import com.aliyun.player.source.UrlSource
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

suspend fun loadCardVideo(activity: AiChatActivity) {
    delay(500.milliseconds)
    val urlSource = UrlSource()
    urlSource.uri = activity.bot?.cardVideoUrl
    activity.renderView?.setDataSource(urlSource)
    activity.renderView?.prepareIfNeeded()
}
