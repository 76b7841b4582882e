/*
 * Builds the RewardsUiState from page content, load status, refresh flag and ad state, deriving
 * the ad flags from the active context's phase.
 */
package com.calvatec.app.rewards.viewmodel

import com.obrovan.library.titlebar.compose.container.UIStatus
import com.calvatec.app.rewards.usecase.RewardsAdPhase
import unnamed.RewardsAdPageState
import unnamed.RewardsPageContent
import unnamed.RewardsUiState

internal fun uiState(
    content: RewardsPageContent?,
    status: UIStatus,
    isRefreshing: Boolean,
    adState: RewardsAdPageState,
): RewardsUiState {
    // Present content forces SUCCESS even when status is ERROR; without content, any status but
    // ERROR shows LOADING.
    val resolved = when {
        content != null -> UIStatus.SUCCESS
        status == UIStatus.ERROR -> UIStatus.ERROR
        else -> UIStatus.LOADING
    }
    val active = adState.activeContext
    return RewardsUiState(
        content = content,
        status = resolved,
        isRefreshing = isRefreshing,
        // 广告上下文进行中或处于 SHOWING 时显示遮罩
        adOverlayVisible = active != null &&
                (active.isBusy() || active.phase == RewardsAdPhase.SHOWING),
        adLoadingToast = active?.phase == RewardsAdPhase.LOADING,
        adRetryAvailable = active?.phase == RewardsAdPhase.REWARD_PENDING ||
                active?.phase == RewardsAdPhase.CLAIMING,
    )
}
