/*
 * On leaving the started state, retries the active ad context if it is still busy, then records
 * with PageWorkTracker.
 */
package com.calvatec.app.rewards.viewmodel

import unnamed.PageWorkTracker

/** STARTED 页面工作结束:当前广告上下文仍在进行中时重试。 */
internal fun startedWorkFailed(viewModel: RewardsBindEmailViewModel) {
    with(viewModel) {
        adUseCase.pageAdState.value.activeContext
            ?.takeIf { it.isBusy() }?.let(adUseCase::retry)
    }
    PageWorkTracker.track()
}
