/*
 * Suspends while collecting the view model's check-in events, handing each one to a
 * RewardCheckInEventCollector built from the possibly null activity, the view model, the dialog
 * state and both boolean holders.
 */
package com.calvatec.app.rewards.compose

import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.rewards.viewmodel.RewardCheckInViewModel
import unnamed.CheckInDialogState
import unnamed.RewardCheckInEventCollector
import unnamed.ValueHolder

suspend fun RewardCheckInViewModel.collectState(
    activity: HomeActivity?,
    showCheckInDialog: CheckInDialogState,
    visible: ValueHolder<Boolean>,
    dismissGoodResult: ValueHolder<Boolean>,
) {
    checkInEvents.collect(RewardCheckInEventCollector(activity, this, showCheckInDialog, visible, dismissGoodResult))
}
