/*
 * Emits the single RewardsFloatingEntryEvent object on the view model's event stream.
 */
package com.calvatec.app.rewards.viewmodel

import unnamed.RewardsFloatingEntryEvent

internal suspend fun rewardsFloatingEntryViewModelOnAction1(viewModel: RewardsFloatingEntryViewModel) {
    viewModel.events.emit(RewardsFloatingEntryEvent)
}
