/*
 * Ties the fragment's view model collectors to the view lifecycle: falling below STARTED cancels
 * them, and returning to STARTED launches them again.
 */
package com.calvatec.app.shortvideo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Runs the view model collectors while the view lifecycle is at least STARTED.
 */
internal suspend fun ShortVideoFragment.initViewModelObservers() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        ShortVideoFragmentInitView12Launch(this@initViewModelObservers)
    }
}
