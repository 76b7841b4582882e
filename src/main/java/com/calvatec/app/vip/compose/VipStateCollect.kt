/*
 * Passes each event from the view model to a VipStateCollector for the activity, and suspends
 * until the flow ends or is cancelled.
 */
package com.calvatec.app.vip.compose

import androidx.fragment.app.FragmentActivity
import com.calvatec.app.vip.viewmodel.VipComposeViewModel
import unnamed.VipStateCollector

/**
 * 状态收集
 */
suspend fun collectVipState(viewModel: VipComposeViewModel, activity: FragmentActivity) {
    viewModel.events.collect(VipStateCollector(activity))

}
