/*
 * Feeds each resumedUpdates value to a HomeFlowCollector created with 3 until cancelled.
 */
package com.calvatec.app.home.view.activity

import unnamed.HomeFlowCollector

internal suspend fun HomeActivity.initObservableResumedThirdCollectCoroutine() {
  viewModel.resumedUpdates.collect(HomeFlowCollector(this, 3))
  }
