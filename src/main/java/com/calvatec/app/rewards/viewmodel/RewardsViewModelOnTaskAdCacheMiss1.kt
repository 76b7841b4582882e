/*
 * Forwards a task ad request whose cache lookup missed to the view model's handleCacheMiss.
 */
package com.calvatec.app.rewards.viewmodel

import unnamed.TaskAdRequest

/** 任务广告缓存未命中:交给 ViewModel 的广告处理。 */
internal suspend fun onTaskAdCacheMiss(viewModel: RewardsBindEmailViewModel, ad: TaskAdRequest) {
    viewModel.handleCacheMiss(ad)
}
