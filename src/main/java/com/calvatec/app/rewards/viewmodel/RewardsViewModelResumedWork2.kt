/*
 * Cleanup counterpart to resumedWork, returning pageLoading to false.
 */
package com.calvatec.app.rewards.viewmodel

/** RESUMED 页面工作结束(不论因何退出):pageLoading 复位为 false。 */
internal fun resumedWorkFailed(viewModel: RewardsBindEmailViewModel) {
    viewModel.pageLoading.value = false
}
