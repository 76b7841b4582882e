/*
 * Reruns the homeState collection each time the activity reaches RESUMED and cancels it when the
 * activity pauses.
 */
package com.calvatec.app.home.view.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun HomeActivity.initObservableResumedCoroutine() {
  repeatOnLifecycle(Lifecycle.State.RESUMED) {
    initObservableResumedCollectCoroutine()
  }
}
