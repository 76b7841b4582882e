/*
 * When enabled, fetches each item's video in list order and publishes the first one that loads
 * while the state is still null; failures are skipped.
 */
package com.calvatec.app.game.demo

import unnamed.MutableStateScope
import unnamed.VideoPreloadItem
import unnamed.VideoPreloadState

internal suspend fun MutableStateScope<VideoPreloadState>.preloadDemoVideos(
    enabled: Boolean,
    items: List<VideoPreloadItem>,
    repository: DemoAssetRepository,
) {
    if (!enabled) return

    items.forEach { item ->
        repository.video(item.resource).onSuccess { file ->
            if (state.value == null) {
                setValue(VideoPreloadState.Ready(item, file))
            }
        }
    }
}
