/*
 * Feeds pendingUpdates to a HomeFlowCollector created with 4, with any lifecycle scoping left to
 * the caller.
 */
package com.calvatec.app.home.view.activity

import unnamed.HomeFlowCollector

internal suspend fun HomeActivity.initObservableNinthCollectCoroutine() {
  viewModel.pendingUpdates.collect(HomeFlowCollector(this, 4))
  }
