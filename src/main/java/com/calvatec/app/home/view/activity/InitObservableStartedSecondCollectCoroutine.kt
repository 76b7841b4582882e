/*
 * Converts notificationSignal to a flow and passes each emission to a HomeFlowCollector created
 * with 2.
 */
package com.calvatec.app.home.view.activity

import unnamed.HomeFlowCollector

internal suspend fun HomeActivity.initObservableStartedSecondCollectCoroutine() {
  viewModel.notificationSignal.asFlow().collect(HomeFlowCollector(this, 2))
  }
