/*
 * Collects the view model's grid event source and passes each event to a collector that holds the
 * grid state, activity and view model; run suspends while collection lasts.
 */
package com.calvatec.app.home.view.compose

import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.home.viewmodel.HomeViewModel

import unnamed.GridEventCollector

internal class HomeCategoryGridCollector(
    private val viewModel: HomeViewModel,
    private val gridState: androidx.compose.foundation.lazy.staggeredgrid.c,
    private val activity: HomeActivity,
) {
    suspend fun run() {
        val updates = viewModel.gridEvents
        val collector = GridEventCollector(gridState, activity, viewModel, 6)
        updates.source.collect(collector)
    }
}
