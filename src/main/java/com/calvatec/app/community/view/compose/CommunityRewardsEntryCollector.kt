/*
 * Keeps the view model's rewards state flow subscribed, discarding every value, but only while the
 * owner is at least RESUMED.
 */
package com.calvatec.app.community.view.compose

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.calvatec.app.community.viewmodel.CommunityFeedViewModel
import kotlinx.coroutines.flow.collect

/**
 * 在 RESUMED 期间持续收集奖励状态流，离开 RESUMED 时停止。
 */
internal suspend fun lifecycleRepeatOnResumedLoop(
    lifecycleOwner: LifecycleOwner,
    model: CommunityFeedViewModel
) {
    // repeatOnLifecycle cancels the block when the owner drops below RESUMED and restarts it on
    // the next resume. It returns only once the lifecycle is destroyed, so the caller stays
    // suspended until then.
    lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        model.rewardsState.collect()
    }
}
