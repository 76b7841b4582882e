/*
 * Passes every eventFlow item to a HomeFlowCollector created with 1 until the lifecycle scope
 * cancels it.
 */
package com.calvatec.app.home.view.activity

import unnamed.HomeFlowCollector

internal suspend fun HomeActivity.initObservableStartedCollectCoroutine() {
  // Collecting a shared flow never completes normally
  viewModel.eventFlow.collect(HomeFlowCollector(this, 1))
}
