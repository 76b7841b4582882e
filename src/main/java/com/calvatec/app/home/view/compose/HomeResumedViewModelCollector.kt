/*
 * Suspends while handing each resumed event from the view model to the shared collector, until the
 * flow ends or is cancelled.
 */
package com.calvatec.app.home.view.compose

import com.calvatec.app.home.viewmodel.HomeViewModel
import unnamed.FlowCollectors

internal suspend fun homeResumedViewModelCollector(viewModel: HomeViewModel) {
    viewModel.resumedEvents.collect(FlowCollectors.collector)
}
