package com.calvatec.app.community.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valvazo.common.baseview.BaseViewModel
import com.valvazo.playhouse.data.community.repository.CommunityLocalRepository
import com.valvazo.playhouse.model.entity.CommunityVideoListData
import com.calvatec.app.community.data.CommunityBadgeStore
import com.calvatec.app.community.model.CommunityFeedItem
import com.calvatec.app.util.RequestWrapApi
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/** State of the community feed tab: the fan-video list, paging, refresh and the empty/error state. */
class CommunityFeedViewModel : BaseViewModel() {

    enum class FeedUiState { Hidden, Empty, Error }

    val items = MutableLiveData<List<CommunityFeedItem>>()
    val refreshing = MutableLiveData<Boolean>()
    val uiState = MutableLiveData<FeedUiState>()
    val hasMore = MutableLiveData<Boolean>()

    private var repository: CommunityLocalRepository? = null
    private val api = RequestWrapApi()
    private val loading = AtomicBoolean(false)

    fun initRepository(repository: CommunityLocalRepository) {
        this.repository = repository
        CommunityBadgeStore.refresh()
    }

    fun refresh(repository: CommunityLocalRepository) {
        this.repository = repository
        refreshing.value = true
    }

    /** append = false loads the first page again; true asks for the next page. */
    fun loadMore(append: Boolean) {
        if (!loading.compareAndSet(false, true)) return
        api.postForList(
            viewModelScope, "v1/community/videos/list", CommunityVideoListData::class.java, mutableMapOf(),
            isLoadMore = append,
            pageSize = 20,
            onSuccess = { more, data -> viewModelScope.launch { onPage(more, data) } },
            onEmpty = {
                items.postValue(emptyList())
                finish(FeedUiState.Empty, false)
            },
            onError = {
                finish(if (append || !items.value.isNullOrEmpty()) null else FeedUiState.Error, hasMore.value)
            },
            onCanNotLoadMore = { finish(null, false) }
        )
    }

    private suspend fun onPage(append: Boolean, data: CommunityVideoListData) {
        val page = data.videos.orEmpty().map { v ->
            val id = v.id.orEmpty()
            CommunityFeedItem(
                id, v.coverUrl, null, v.videoUrl, null, v.title, v.description, v.tags,
                authorName = v.authorName,
                likeCount = (v.fakeLikeCount ?: 0).toLong(),
                source = CommunityFeedItem.Source.REMOTE,
                isLiked = repository?.isLiked(id) ?: false,
                listedAtUnixMilli = v.listedAtUnixstamp,
            )
        }
        val old = if (append) items.value.orEmpty() else emptyList()
        val seen = old.mapTo(HashSet()) { it.id }
        items.postValue(old + page.filter { it.id !in seen })
        CommunityBadgeStore.unreadCount.postValue(0)
        finish(FeedUiState.Hidden, data.pageInfo?.hasMore == true)
    }

    private fun finish(state: FeedUiState?, more: Boolean?) {
        if (state != null) uiState.postValue(state)
        hasMore.postValue(more ?: false)
        refreshing.postValue(false)
        loading.set(false)
    }
}
