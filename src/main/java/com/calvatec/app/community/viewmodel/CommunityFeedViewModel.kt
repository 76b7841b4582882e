package com.calvatec.app.community.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.valvazo.common.baseview.BaseViewModel
import com.valvazo.playhouse.data.community.repository.CommunityLocalRepository
import com.calvatec.app.community.data.CommunitySharedFeedStore
import com.calvatec.app.community.data.FeedRemoteResult
import com.calvatec.app.community.model.CommunityFeedItem
import kotlinx.coroutines.flow.map

/**
 * State of the community feed tab: the shared feed of [CommunitySharedFeedStore] (the user's published
 * videos, then the fan videos the backend lists), which the video player pages through too; refresh and
 * the empty/error state.
 */
class CommunityFeedViewModel : BaseViewModel() {

    enum class FeedUiState { Hidden, Empty, Error }

    private var repository: CommunityLocalRepository? = null

    val items: LiveData<List<CommunityFeedItem>> = CommunitySharedFeedStore.itemsFlow()
        .map { feed -> feed.map { it.copy(isLiked = repository?.isLiked(it.id) ?: false) } }
        .asLiveData()
    val refreshing = MutableLiveData<Boolean>()
    val uiState = MutableLiveData<FeedUiState>()
    val hasMore: LiveData<Boolean> = CommunitySharedFeedStore.hasMore

    fun initRepository(repository: CommunityLocalRepository) {
        this.repository = repository
        CommunitySharedFeedStore.init(repository)
        CommunitySharedFeedStore.fetchTabBadge()
    }

    fun refresh(repository: CommunityLocalRepository) {
        this.repository = repository
        refreshing.value = true
    }

    /** append = false loads the first page again; true asks for the next page. */
    fun loadMore(append: Boolean) {
        if (append) CommunitySharedFeedStore.loadMore() else CommunitySharedFeedStore.loadNext { onFirstPage(it) }
    }

    private fun onFirstPage(result: FeedRemoteResult) {
        if (result == FeedRemoteResult.BUSY) return
        if (result == FeedRemoteResult.SUCCESS) CommunitySharedFeedStore.markVisited()
        val state = when {
            CommunitySharedFeedStore.currentItems().isNotEmpty() -> FeedUiState.Hidden
            result == FeedRemoteResult.ERROR -> FeedUiState.Error
            else -> FeedUiState.Empty
        }
        uiState.postValue(state)
        refreshing.postValue(false)
    }
}
