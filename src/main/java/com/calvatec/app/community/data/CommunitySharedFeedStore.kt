package com.calvatec.app.community.data

import androidx.lifecycle.MutableLiveData
import com.valvazo.playhouse.data.community.repository.CommunityLocalRepository
import com.valvazo.playhouse.model.entity.CommunityTabBadgeData
import com.valvazo.playhouse.model.entity.CommunityVideoListData
import com.calvatec.app.community.model.CommunityFeedItem
import com.calvatec.app.util.RequestWrapApi
import app.community.HashtagParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import storage.PreferenceStore
import app.data.UserSession
import java.util.LinkedHashSet

object CommunitySharedFeedStore {
    /**
     * SupervisorJob keeps a failure in one launched collector or request from cancelling the
     * others in this shared scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val badgeCount = MutableLiveData<Int>()

    private val _remoteFeed = MutableStateFlow<List<CommunityFeedItem>>(emptyList())
    private val remoteFeed: StateFlow<List<CommunityFeedItem>> = _remoteFeed.asStateFlow()

    private val _localFeed = MutableStateFlow<List<CommunityFeedItem>>(emptyList())
    private val localFeed: StateFlow<List<CommunityFeedItem>> = _localFeed.asStateFlow()

    private val _hiddenIds = MutableStateFlow<Set<String>>(emptySet())

    private val _mergedFeed = MutableStateFlow<List<CommunityFeedItem>>(emptyList())
    val mergedFeed: StateFlow<List<CommunityFeedItem>> = _mergedFeed.asStateFlow()

    /** Whether the backend has a further page of fan videos (its last page info). */
    val hasMore = MutableLiveData<Boolean>()

    private val _loadingMore = MutableStateFlow(false)
    val loadingMore: StateFlow<Boolean> = _loadingMore.asStateFlow()

    private val observing = AtomicBoolean(false)

    private val api = RequestWrapApi()

    fun fetchTabBadge() {
        val lastVisited = PreferenceStore.getLong(
            "community_tab_last_visited_unixstamp", 0L
        )
        val params = mapOf("last_visited_at_unixstamp" to lastVisited)

        api.postCommon(
            viewModelScope = scope,
            url = "v1/community/videos/get_tab_badge",
            clazz = CommunityTabBadgeData::class.java,
            isShowLoad = false,
            params = params.toMutableMap(),
            onSuccess = { badge -> badgeCount.postValue(badge.badgeCount ?: 0) }
        )
    }

    fun markVisited() {
        PreferenceStore.putLong(
            "community_tab_last_visited_unixstamp",
            System.currentTimeMillis() / 1000L
        )
        badgeCount.postValue(0)
    }

    fun init(local: CommunityLocalRepository) = ensureLocalsObserving(local)

    fun load() = loadNext()

    fun refresh() = loadNext()

    fun currentItems(): List<CommunityFeedItem> = currentFeed()

    fun itemsFlow(): StateFlow<List<CommunityFeedItem>> = mergedFeed

    fun ensureLocalsObserving(local: CommunityLocalRepository) {
        // compareAndSet lets only the first caller start the collector; the flag is never
        // reset, so later calls, even with another repository, are ignored.
        if (!observing.compareAndSet(false, true)) return

        // The community database of this tree keeps no hidden ids, so _hiddenIds stays empty.
        scope.launch {
            local.observeLocalVideos()
                .catch { it.printStackTrace() }
                .collectLatest { locals ->
                    val user = UserSession.getInstance().getCurrentUser()?.user
                    // The author fields come from whoever is signed in when the list is emitted,
                    // not from the stored video.
                    _localFeed.value = locals.map { d ->
                        CommunityFeedItem(
                            id = d.id.orEmpty(),
                            coverUrl = null,
                            fallbackCoverUrl = d.coverRelPath?.let { local.fileFor(it).absolutePath },
                            videoUrl = null,
                            fallbackVideoUrl = d.videoRelPath?.let { local.fileFor(it).absolutePath },
                            title = d.title,
                            description = d.description?.let { HashtagParser.stripTags(it) },
                            tags = d.description?.let { HashtagParser.extractTagNames(it) }
                                ?.takeIf { it.isNotEmpty() },
                            authorName = user?.name,
                            likeCount = 0L,
                            source = CommunityFeedItem.Source.LOCAL,
                            listedAtUnixMilli = d.createdAt / 1000L
                        )
                    }
                    rebuildMerged()
                }
        }
    }

    private fun rebuildMerged() {
        val hidden = _hiddenIds.value
        // Local items always come before remote ones in the merged feed.
        val source = _localFeed.value + _remoteFeed.value
        _mergedFeed.value =
            if (hidden.isEmpty()) {
                source.map { item ->
                    if (item.isHidden) item.copy(isHidden = false) else item
                }
            } else {
                source.map { item ->
                    val h = hidden.contains(item.id)
                    // An item is copied only when its flag changes, so unchanged items keep the
                    // same instance.
                    if (item.isHidden == h) item else item.copy(isHidden = h)
                }
            }
    }

    fun currentFeed(): List<CommunityFeedItem> = _mergedFeed.value

    fun loadMore(onSuccess: ((Boolean) -> Unit)? = null) {
        // A call made while one is still running gets false at once and sends no request.
        if (!refreshing.compareAndSet(false, true)) {
            onSuccess?.invoke(false)
            return
        }
        fetchRemote(isLoadMore = true, onResult = { result -> onRefreshed(onSuccess, result) })
    }

    fun loadNext(onResult: ((FeedRemoteResult) -> Unit)? = null) {
        // A call made while a page is still loading gets BUSY and sends no request.
        if (!loadingPage.compareAndSet(false, true)) {
            onResult?.invoke(FeedRemoteResult.BUSY)
            return
        }
        api.addPageInfo("v1/community/videos/list", null)
        // The flag is reset before each request and set to true only by onNotLoadMore.
        _loadingMore.value = false
        fetchRemote(isLoadMore = false, onResult = { result -> onPageLoaded(onResult, result) })
    }

    private fun fetchRemote(isLoadMore: Boolean, onResult: (FeedRemoteResult) -> Unit) {
        // Take a snapshot under the lock, because success and empty callbacks change seenIds while
        // this list is being sent.
        val excludeIds = synchronized(seenIds) { seenIds.toList() }
        val params = mutableMapOf<String, Any>("exclude_video_ids" to excludeIds)

        api.postForList(
            viewModelScope = scope,
            url = "v1/community/videos/list",
            clazz = CommunityVideoListData::class.java,
            params = params,
            isLoadMore = isLoadMore,
            pageSize = 20,
            onSuccess = { append, data ->
                val remote = data.videos.orEmpty().map { v ->
                    CommunityFeedItem(
                        id = v.id.orEmpty(),
                        coverUrl = v.coverUrl,
                        fallbackCoverUrl = null,
                        videoUrl = v.videoUrl,
                        fallbackVideoUrl = null,
                        title = v.title,
                        description = v.description,
                        tags = v.tags,
                        authorName = v.authorName,
                        likeCount = (v.fakeLikeCount ?: 0).toLong(),
                        source = CommunityFeedItem.Source.REMOTE,
                        listedAtUnixMilli = v.listedAtUnixstamp
                    )
                }
                val merged = if (append) {
                    val existing = _remoteFeed.value
                    // Appending skips ids already in the remote feed and items with an empty id. A
                    // replacing page is taken as is, so duplicates or empty ids in it are kept.
                    val seen = existing.mapTo(LinkedHashSet()) { it.id }
                    existing + remote.filter { it.id.isNotEmpty() && it.id !in seen }
                } else {
                    remote
                }
                _remoteFeed.value = merged
                hasMore.postValue(data.pageInfo?.hasMore == true)
                synchronized(seenIds) {
                    for (item in remote) if (item.id.isNotEmpty()) seenIds.add(item.id)
                    // Keep the exclusion list bounded by dropping the oldest ids first.
                    while (seenIds.size > 1000) {
                        // LinkedHashSet iterates in insertion order, so the first element is the
                        // oldest id. With 1005 ids, five are removed and the newest 1000 stay in
                        // the exclusion list.
                        val it = seenIds.iterator()
                        it.next()
                        it.remove()
                    }
                }
                rebuildMerged()
                onResult(FeedRemoteResult.SUCCESS)
            },
            onEmpty = {
                // An empty first page clears the remote feed.
                if (!isLoadMore) {
                    _remoteFeed.value = emptyList()
                    // A cleared set means the next request excludes nothing, so videos already
                    // shown can come back.
                    synchronized(seenIds) { seenIds.clear() }
                    rebuildMerged()
                }
                hasMore.postValue(false)
                onResult(FeedRemoteResult.EMPTY)
            },
            onError = { onResult(FeedRemoteResult.ERROR) },
            onCanNotLoadMore = {
                _loadingMore.value = true
                hasMore.postValue(false)
                onResult(FeedRemoteResult.NOT_LOAD_MORE)
            },
        )
    }

    private fun onRefreshed(onSuccess: ((Boolean) -> Unit)?, result: FeedRemoteResult) {
        // The flag is cleared before the callback runs, so the callback can start another request
        // at once.
        refreshing.set(false)
        // EMPTY and NOT_LOAD_MORE both count as success here; only ERROR reports false.
        onSuccess?.invoke(result != FeedRemoteResult.ERROR)
    }

    private fun onPageLoaded(onResult: ((FeedRemoteResult) -> Unit)?, result: FeedRemoteResult) {
        loadingPage.set(false)
        onResult?.invoke(result)
    }

    private val refreshing = AtomicBoolean(false)
    private val loadingPage = AtomicBoolean(false)
    private val seenIds = LinkedHashSet<String>()
}

enum class FeedRemoteResult { SUCCESS, EMPTY, ERROR, NOT_LOAD_MORE, BUSY }
