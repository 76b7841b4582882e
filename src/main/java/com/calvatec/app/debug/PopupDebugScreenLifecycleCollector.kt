/*
 * Runs event collection only while the owner is at least STARTED: on stop the collection is
 * cancelled, and each new start begins it again with a fresh collector.
 */
package com.calvatec.app.debug

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

private class PopupDebugScreenLifecycleCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: PopupDebugViewModel
) {
    suspend fun collect() {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            PopupDebugScreenStateCollector(viewModel).collectState()
        }
    }
}
