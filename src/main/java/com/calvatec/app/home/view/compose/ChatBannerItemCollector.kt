/*
 * Restarts the auto-dismiss wait each time the combined source-and-dismissible condition changes.
 */
package com.calvatec.app.home.view.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import unnamed.ChatBannerState
import unnamed.PlaybackStateSource

internal suspend fun runChatBannerItemCollector(
    source: PlaybackStateSource,
    config: ChatBannerState,
    onAutoDismiss: MutableState<() -> Unit>,
) {
    // collectLatest cancels the previous delay, so only a condition that stays true dismisses.
    snapshotFlow { source.value && config.canAutoDismiss() }.collectLatest { visible ->
        awaitAutoDismiss(visible, source, config, onAutoDismiss)
    }
}
