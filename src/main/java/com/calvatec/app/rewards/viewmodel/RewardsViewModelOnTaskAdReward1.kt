/*
 * Forwards a task ad reward event to handleAd, the same path checkAdJump uses.
 */
package com.calvatec.app.rewards.viewmodel

import unnamed.TaskAdEvent

/** 任务广告奖励回调:交给 ViewModel 的广告处理。 */
internal suspend fun onTaskAdReward(viewModel: RewardsBindEmailViewModel, ad: TaskAdEvent) {
    viewModel.handleAd(ad)
}
