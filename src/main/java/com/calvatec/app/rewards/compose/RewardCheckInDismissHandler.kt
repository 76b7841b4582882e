/*
 * An extension that passes a check-in action unchanged to the check-in view model's onAction.
 */
package com.calvatec.app.rewards.compose

import com.calvatec.app.rewards.viewmodel.RewardCheckInViewModel
import unnamed.RewardCheckInAction

fun RewardCheckInViewModel.handleDismiss(action: RewardCheckInAction) {
    onAction(action)
}
