/*
 * Collects the view model's event flow into a CollectorLambda built from the activity, popup
 * position, controller and screen scope. repeatOnLifecycle cancels the collection when the owner
 * drops below STARTED and starts it again when the owner returns. The call suspends until the
 * owner is destroyed.
 */
package com.calvatec.app.shortvideo.recharge

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.calvatec.app.util.PopupPosition
import unnamed.CollectorLambda
import unnamed.PlayerRechargeController
import unnamed.RechargeScreenScope

internal suspend fun LifecycleOwner.collectRecharge(
    viewModel: PlayerRechargeViewModel,
    fragmentActivity: FragmentActivity,
    showcaseDialogProxy: PopupPosition,
    controller: PlayerRechargeController,
    screenScope: RechargeScreenScope,
) = repeatOnLifecycle(Lifecycle.State.STARTED) {
    // Collects the view model's flow while the owner is at least STARTED
    viewModel.eventFlow.collect(
        CollectorLambda(
            fragmentActivity,
            showcaseDialogProxy,
            controller,
            screenScope,
            7
        )
    )
}
