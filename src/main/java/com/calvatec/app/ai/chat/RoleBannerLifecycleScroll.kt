/*
 * Starts the banner auto-scroll loop only for banners that have more than one page and are neither
 * dragged nor pressed.
 */
package com.calvatec.app.ai.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import unnamed.BannerPagerState
import unnamed.MutableValue
import unnamed.ScreenLifecycleOwner

private suspend fun RoleBannerLifecycleScroll(
    pageCount: Int,
    isDragged: MutableValue<Boolean>,
    isPressed: MutableValue<Boolean>,
    lifecycleOwner: ScreenLifecycleOwner,
    pagerState: BannerPagerState,
    startPage: Int
) {
    // These flags are checked only once, on entry, so later changes to them do not stop a loop
    // that is already running.
    if (pageCount > 1 && !isDragged.value && !isPressed.value) {
        // repeatOnLifecycle cancels the loop below RESUMED and restarts it on resume, so this call
        // suspends until the lifecycle is destroyed.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            RoleBannerPageScroll(
                pagerState = pagerState,
                startPage = startPage,
                pageCount = pageCount
            )
        }
    }
}
