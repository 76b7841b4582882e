/*
 * Forwards an ad jump check event unchanged to the view model's handleAd.
 */
package com.calvatec.app.rewards.viewmodel

import unnamed.TaskAdEvent

/** 广告跳转检查:交给 ViewModel 的广告处理。 */
internal suspend fun checkAdJump(viewModel: RewardsBindEmailViewModel, ad: TaskAdEvent) {
    viewModel.handleAd(ad)
}
