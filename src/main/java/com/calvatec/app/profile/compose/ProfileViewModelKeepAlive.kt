/*
 * Ties the view model's lifecycle observation to the calling coroutine. The job returned by
 * observeLifecycle stays active only while this function is suspended, and the function returns
 * only when its scope is cancelled.
 */
package com.calvatec.app.profile.compose

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.awaitCancellation
import com.calvatec.app.profile.viewmodel.ProfileViewModel

private suspend fun keepViewModelAlive(
    viewModel: ProfileViewModel,
    lifecycleOwner: LifecycleOwner,
) {
    val job =
        viewModel.observeLifecycle(
            lifecycleOwner,
        )
    // Suspends until the scope is cancelled, then stops the job.
    try {
        awaitCancellation()
    } finally {
        job.cancel()
    }
}
