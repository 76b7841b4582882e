/*
 * Returns a coroutine block that waits 500 ms, then points the activity's render view at playUrl
 * and prepares it. A null render view skips both calls.
 */
package com.calvatec.app.ai.chat

import com.aliyun.player.source.UrlSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal fun delayedVideoSourceSetter(
    playUrl: String,
    activity: AiNewChatActivity
): suspend CoroutineScope.() -> Unit = {
    delay(500L)
    val source = UrlSource()
    source.uri = playUrl
    activity.renderView?.setDataSource(source)
    activity.renderView?.prepare()
}
