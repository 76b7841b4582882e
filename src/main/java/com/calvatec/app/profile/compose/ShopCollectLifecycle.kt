/*
 * Feeds the shop view model's events to a collector bound to the activity, but only while the
 * lifecycle owner is at least STARTED. Collection is cancelled below that state and restarted on
 * each new start.
 */
package com.calvatec.app.profile.compose

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.calvatec.app.profile.viewmodel.ShopViewModel
import unnamed.ShopEventCollector

private suspend fun collectShopEvents(
    lifecycleOwner: LifecycleOwner,
    shopViewModel: ShopViewModel,
    activity: FragmentActivity,
) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        shopViewModel.events.collect(ShopEventCollector(activity, 0.toByte()))
    }
}
