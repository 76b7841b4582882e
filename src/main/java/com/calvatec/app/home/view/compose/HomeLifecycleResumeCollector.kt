/*
 * Collects the view model's resumed events only while the lifecycle is RESUMED; repeatOnLifecycle
 * cancels the collection when it leaves that state and restarts it on each return.
 */
package com.calvatec.app.home.view.compose

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calvatec.app.home.viewmodel.HomeViewModel
import unnamed.LifecycleHost

internal suspend fun homeLifecycleResumeCollector(
    lifecycleOwner: LifecycleHost,
    viewModel: HomeViewModel,
) {
    lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        homeResumedViewModelCollector(viewModel)
    }
}
