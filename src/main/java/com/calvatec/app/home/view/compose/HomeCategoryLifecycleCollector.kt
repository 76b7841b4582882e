/*
 * Starts two collections tied to the lifecycle owner: grid events in the owner's scope, and UI
 * events that flow only while the lifecycle is at least resumed.
 */
package com.calvatec.app.home.view.compose

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.launchIn

import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.home.viewmodel.HomeViewModel

import unnamed.DensityUtil
import unnamed.LifecycleHost
import unnamed.LifecycleScopes

internal class HomeCategoryLifecycleCollector(
    private val lifecycleOwner: LifecycleHost,
    private val viewModel: HomeViewModel,
    private val gridState: androidx.compose.foundation.lazy.staggeredgrid.c,
    private val activity: HomeActivity,
) {
    suspend fun run() {
        DensityUtil.launch(
            LifecycleScopes.scopeOf(lifecycleOwner),
            null,
            CoroutineStart.UNDISPATCHED,
            {
                HomeCategoryGridCollector(viewModel, gridState, activity).run()
            },
            1,
        )
        // flowWithLifecycle stops upstream collection when the lifecycle falls below RESUMED and
        // restarts it on resume; launchIn runs it in the lifecycle coroutine scope, which is
        // cancelled on destroy.
        viewModel.uiEvents
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .launchIn(lifecycleOwner.lifecycle.coroutineScope)
    }
}
