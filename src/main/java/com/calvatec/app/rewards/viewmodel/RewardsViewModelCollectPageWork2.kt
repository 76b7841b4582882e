/*
 * Ends page work by clearing pageActive and the active ad context in one state write, then records
 * the event with PageWorkTracker.
 */
package com.calvatec.app.rewards.viewmodel

import unnamed.PageWorkTracker

/** 页面任务结束(不论因何退出):取消活跃标记并清除当前广告上下文。 */
internal fun collectPageWorkFailed(viewModel: RewardsBindEmailViewModel) {
    val adUseCase = viewModel.adUseCase
    adUseCase.mutablePageAdState.value =
        adUseCase.pageAdState.value.copy(pageActive = false, activeContext = null)
    PageWorkTracker.track()
}
