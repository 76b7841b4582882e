/*
 * Collects eventFlow only while STARTED, and restarts the collection each time the activity
 * returns to that state.
 */
package com.calvatec.app.home.view.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun HomeActivity.initObservableStartedCoroutine() {
  repeatOnLifecycle(Lifecycle.State.STARTED) {
    initObservableStartedCollectCoroutine()
  }
}
