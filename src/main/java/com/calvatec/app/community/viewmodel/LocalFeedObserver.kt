/*
 * Collects emitted lists of local published videos into the view model, posting each list and
 * hiding the feed UI state when videos exist.
 */
package com.calvatec.app.community.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class LocalFeedObserver(private val model: CommunityFeedViewModel) : FlowCollector<List<VideoPublished?>> {

    override suspend fun emit(value: List<VideoPublished?>) {
        handleLocalList(value)
    }

    suspend fun handleLocalList(list: List<VideoPublished?>) {
        model.localListLiveData.postValue(list)
        // An empty list leaves the feed UI state as it was.
        if (!list.isEmpty()) {
            model.feedUiStateLiveData.postValue(CommunityFeedViewModel.FeedUiState.Hidden)
        }
    }
}
