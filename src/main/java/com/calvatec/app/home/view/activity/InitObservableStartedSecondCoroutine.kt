/*
 * Keeps the notificationSignal collector active only between onStart and onStop, and relaunches it
 * on every restart.
 */
package com.calvatec.app.home.view.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun HomeActivity.initObservableStartedSecondCoroutine() {
  repeatOnLifecycle(Lifecycle.State.STARTED) {
    initObservableStartedSecondCollectCoroutine()
  }
}
