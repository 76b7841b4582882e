/*
 * Waits one item delay after becoming visible, then rechecks the source and dismiss condition
 * before invoking the current dismiss callback.
 */
package com.calvatec.app.home.view.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import unnamed.ChatBannerState
import unnamed.PlaybackStateSource

internal suspend fun awaitAutoDismiss(
    visible: Boolean,
    visibleFlow: PlaybackStateSource,
    pagerConfig: ChatBannerState,
    onAutoDismiss: MutableState<() -> Unit>,
) {
    if (!visible) return
    delay(ChatBannerTiming.itemDelay)
    // Rechecked because either state may change during the delay.
    if (visibleFlow.value && pagerConfig.canAutoDismiss()) {
        onAutoDismiss.value.invoke()
    }
}
