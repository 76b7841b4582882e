/*
 * Starts cancelOrderFromAd for the given ad in a new coroutine on the caller's scope and returns
 * at once.
 */
package com.calvatec.app.ai.chat

import com.calvatec.app.shortvideo.AdId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun AiNewChatActivity.launchCancelOrderFromAd(scope: CoroutineScope, ad: AdId) {
    scope.launch {
        cancelOrderFromAd(ad)
    }
}
