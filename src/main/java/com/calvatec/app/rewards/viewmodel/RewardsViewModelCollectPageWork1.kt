/*
 * Sets pageActive in the ad use case's page ad state when page work starts; collectPageWorkFailed
 * undoes it.
 */
package com.calvatec.app.rewards.viewmodel

/** 页面任务开始:把广告页面状态标为活跃。 */
internal fun collectPageWork(viewModel: RewardsBindEmailViewModel) {
    val adUseCase = viewModel.adUseCase
    adUseCase.mutablePageAdState.value = adUseCase.pageAdState.value.copy(pageActive = true)
}
