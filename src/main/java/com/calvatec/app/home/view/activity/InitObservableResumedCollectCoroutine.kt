/*
 * Calls prepareObserve before each collection, then passes homeState values to a HomeFlowCollector
 * created with 0.
 */
package com.calvatec.app.home.view.activity

import unnamed.HomeFlowCollector

internal suspend fun HomeActivity.initObservableResumedCollectCoroutine() {
  prepareObserve()
  viewModel.homeState.flow.collect(HomeFlowCollector(this, 0))
  }
