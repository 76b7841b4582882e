/*
 * An extension that passes a rewards screen action unchanged to the bind-email view model's
 * onAction.
 */
package com.calvatec.app.rewards.compose

import com.calvatec.app.rewards.viewmodel.RewardsBindEmailViewModel
import unnamed.RewardsScreenAction

fun RewardsBindEmailViewModel.handleClick(action: RewardsScreenAction) {
    onAction(action)
}
