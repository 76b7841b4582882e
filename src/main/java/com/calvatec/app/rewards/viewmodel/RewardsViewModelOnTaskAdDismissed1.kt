/*
 * Reacts to a dismissed task ad by finding its context by app id, advancing or retrying it by
 * phase, then signalling a refresh.
 */
package com.calvatec.app.rewards.viewmodel

import com.calvatec.app.rewards.usecase.RewardsAdPhase

/**
 * 广告关闭:已处理或仍在进行中的上下文不动;
 * 否则按当前阶段更新上下文或重试,再通知刷新。
 */
internal fun onTaskAdDismissed(viewModel: RewardsBindEmailViewModel, taskAppId: Int) {
    val adUseCase = viewModel.adUseCase
    val context = adUseCase.findContext(taskAppId)
        ?.takeUnless { it.handled || it.isBusy() }
        ?: return
    // Matches on ordinals, so reordering RewardsAdPhase changes which phase becomes DISMISSED and
    // which one retries.
    when (context.phase.ordinal) {
        2 -> adUseCase.updateContext(context.copy(phase = RewardsAdPhase.DISMISSED))
        6 -> adUseCase.retry(context)
        else -> adUseCase.updateContext(context.copy())
    }
    viewModel.eventChannel.refreshSignal.trigger(Unit)
}
