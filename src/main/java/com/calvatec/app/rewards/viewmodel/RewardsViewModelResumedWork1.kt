/*
 * Runs while the page is resumed: it records with PageWorkTracker, requests a refresh and sets
 * pageLoading, then stays suspended so resumedWorkFailed can reset the flag once the job is
 * cancelled.
 */
package com.calvatec.app.rewards.viewmodel

import kotlinx.coroutines.awaitCancellation
import unnamed.PageWorkTracker

/** RESUMED 期间的页面工作:通知刷新,pageLoading 置为 true,然后挂起至取消。 */
internal suspend fun resumedWork(viewModel: RewardsBindEmailViewModel) {
    PageWorkTracker.track()
    viewModel.eventChannel.refreshSignal.trigger(Unit)
    viewModel.pageLoading.value = true
    awaitCancellation()
}
