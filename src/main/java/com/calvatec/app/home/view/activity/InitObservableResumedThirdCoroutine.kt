/*
 * Runs the resumedUpdates collection only while RESUMED, and starts it again after every pause and
 * resume.
 */
package com.calvatec.app.home.view.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun HomeActivity.initObservableResumedThirdCoroutine() {
  repeatOnLifecycle(Lifecycle.State.RESUMED) {
    initObservableResumedThirdCollectCoroutine()
  }
}
