/*
 * Collects the view model's page events for the whole call, handing each one to a tagged collector
 * that also holds the pager state.
 */
package com.calvatec.app.home.view.compose

import androidx.compose.foundation.pager.PagerState as d
import com.calvatec.app.home.viewmodel.HomeViewModel
import unnamed.TaggedCollector

internal suspend fun homePagerCollector(
    viewModel: HomeViewModel,
    pagerState: d,
) {
    // The shared collector class dispatches on its tag; 10 selects the pager handling.
    viewModel.pageEvents.collect(TaggedCollector(viewModel, pagerState, 10.toByte()))
}
