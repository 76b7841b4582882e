/*
 * Suspends indefinitely while collecting two shared local flows from CommunityDataSource, feeding
 * local video lists and local updates into the given feed view model.
 */
package com.calvatec.app.community.viewmodel

import com.calvatec.app.community.data.CommunityDataSource
import unnamed.FunctionWrapper

suspend fun observeLocalVideos(viewModel: CommunityFeedViewModel) {
    CommunityDataSource.localVideos.flow.collect(LocalVideoCollector(viewModel))
}

suspend fun observeLocalUpdates(viewModel: CommunityFeedViewModel) {
    CommunityDataSource.localUpdates.flow.collect(FunctionWrapper(viewModel, 5.toByte()))
}
