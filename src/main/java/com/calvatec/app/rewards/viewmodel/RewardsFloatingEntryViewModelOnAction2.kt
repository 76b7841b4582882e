/*
 * Hands a page action's page to the view model's use case and emits a rejected event only when
 * that call returns false; any other action type fails the cast.
 */
package com.calvatec.app.rewards.viewmodel

import unnamed.RewardsFloatingEntryAction
import unnamed.RewardsFloatingEntryPageAction
import unnamed.RewardsFloatingEntryRejectedEvent

internal suspend fun rewardsFloatingEntryViewModelOnAction2(viewModel: RewardsFloatingEntryViewModel, action: RewardsFloatingEntryAction) {
    if (viewModel.useCase.execute((action as RewardsFloatingEntryPageAction).page) == false) {
        viewModel.events.emit(RewardsFloatingEntryRejectedEvent)
    }
}
