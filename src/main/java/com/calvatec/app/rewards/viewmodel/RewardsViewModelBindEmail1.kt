/*
 * Binds an email through the claim use case and tells the callback whether the result was
 * RewardsResultSuccess.
 */
package com.calvatec.app.rewards.viewmodel

import unnamed.ResultCallback
import unnamed.RewardsResultSuccess

/** 端内绑定邮箱:请求接口,把是否成功回传给回调。 */
internal suspend fun bindEmailAndNotify(
    viewModel: RewardsBindEmailViewModel,
    email: String,
    callback: ResultCallback,
) {
    // On a null result the callback is never called.
    val result = viewModel.claimUseCase.bindEmail(email) ?: return
    with(viewModel) {
        callback.deliver(result == RewardsResultSuccess)
    }
}
