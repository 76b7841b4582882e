/*
 * Ties event collection to the lifecycle. Collection starts each time the owner reaches STARTED,
 * is cancelled when the owner drops below STARTED, and this call returns only once the owner is
 * destroyed.
 */
package com.calvatec.app.vip.compose

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.calvatec.app.vip.viewmodel.VipComposeViewModel

/**
 * 状态观察
 */
suspend fun observeVipState(
    lifecycleOwner: LifecycleOwner,
    viewModel: VipComposeViewModel,
    activity: FragmentActivity
) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectVipState(viewModel, activity)
    }
}
