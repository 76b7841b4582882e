/*
 * Keeps the state of an AI bot screen in MutableStateFlows: bot posts, user conversations, chat
 * sessions, their loading and refreshing flags, banner and bar visibility, exposure flags, a page
 * index and the sets of selected and expanded post ids. Setters write values straight into the
 * flows. The network methods use one RequestWrapApi instance with the "chatAi" base URL tag, run
 * in viewModelScope, and write results back from their callbacks. List loads either replace a list
 * or append to it, while relation calls and unread clears swap one item, matched by id, into a new
 * list.
 */
package com.calvatec.app.ai.viewmodel

import androidx.lifecycle.viewModelScope
import com.obrovan.library.titlebar.compose.base.viewmodel.BaseComposeViewModel
import com.valvazo.playhouse.model.entity.AiConversationResponse
import com.valvazo.playhouse.model.entity.AiMessageConversation
import com.valvazo.playhouse.model.entity.AiPostData
import com.valvazo.playhouse.model.entity.AiPostResponse
import com.valvazo.playhouse.model.entity.MakeRelationResponse
import com.valvazo.playhouse.model.entity.newchat.NewChatSession
import com.valvazo.playhouse.model.entity.newchat.NewChatSessionListData
import com.calvatec.app.ai.chat.AiNewSwipeViewModel
import com.calvatec.app.util.RequestWrapApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class AiBotMainViewModel: BaseComposeViewModel() {
    /**
     * Built together with this view model, while newSwipeViewModel is created only on the first
     * call to getSwipeViewModel, and that same instance is returned after that.
     */
    val swipeImageViewModel = AiBotSwipeImageViewModel()
    private val newSwipeViewModel: AiNewSwipeViewModel by lazy { AiNewSwipeViewModel() }
    fun getSwipeViewModel() = newSwipeViewModel
    /**
     * clearSelectedPostIds replaces the set with a new empty one, so clearing it emits a new
     * value to collectors.
     */
    private val _selectedPostIds = MutableStateFlow<MutableSet<String>>(LinkedHashSet())
    private val _exposureEnabled = MutableStateFlow<Boolean>(false)
    /**
     * Starts at 1 and changes only through setPageIndex.
     */
    private val _pageIndex = MutableStateFlow(1)
    private val _conversations = MutableStateFlow<List<AiMessageConversation>>(emptyList())
    /**
     * The conversations, sessions and posts loading flags become true only through their setters;
     * each load method sets its own flag back to false in every callback it passes.
     */
    private val _conversationsLoading = MutableStateFlow(false)
    private val _sessions = MutableStateFlow<List<com.valvazo.playhouse.model.entity.newchat.NewChatSession>>(emptyList())
    private val _sessionsLoading = MutableStateFlow(false)
    private val _posts = MutableStateFlow<List<AiPostData>>(emptyList())
    private val _postsLoading = MutableStateFlow(false)
    private val _topBannerVisible = MutableStateFlow(false)
    private val _bottomBarVisible = MutableStateFlow(false)
    private val _postExposure = MutableStateFlow(false)
    /**
     * clearExpandedPostIds empties this set in place without emitting,
     * unlike a replacement of the set.
     */
    private val _expandedPostIds = MutableStateFlow<MutableSet<String>>(LinkedHashSet())
    private val _refreshing = MutableStateFlow(false)

    private val requestWrapApi = RequestWrapApi()
    /**
     * Each public flow is the backing MutableStateFlow itself, so collectors see every value
     * written by the setters and the request callbacks.
     */
    val pageIndexFlow = _pageIndex
    val conversationsFlow = _conversations
    val conversationsLoadingFlow = _conversationsLoading
    val sessionsFlow = _sessions
    val sessionsLoadingFlow = _sessionsLoading
    val postsFlow = _posts
    val postsLoadingFlow = _postsLoading
    val topBannerVisibleFlow = _topBannerVisible
    val bottomBarVisibleFlow = _bottomBarVisible
    val postExposureFlow = _postExposure
    val selectedPostIdsFlow = _selectedPostIds
    val exposureEnabledFlow = _exposureEnabled
    val expandedPostIdsFlow = _expandedPostIds
    val refreshingFlow = _refreshing

    fun setExposureEnabled(isExposure: Boolean){
        _exposureEnabled.value = isExposure
    }

    fun setPostExposure(isExposure: Boolean){
        _postExposure.value = isExposure
    }

    fun setConversationsLoading(isLoading: Boolean){
        _conversationsLoading.value = isLoading
    }

    fun setSessionsLoading(isLoading: Boolean){
        _sessionsLoading.value = isLoading
    }

    fun setPostsLoading(isLoading: Boolean){
        _postsLoading.value = isLoading
    }

    fun setRefreshing(isRefreshing: Boolean){
        _refreshing.value = isRefreshing
    }

    fun setPageIndex(index: Int){
        _pageIndex.value = index
    }

    fun setTopBannerVisible(isShow: Boolean){
        _topBannerVisible.value = isShow
    }

    fun setBottomBarVisible(isShow: Boolean){
        _bottomBarVisible.value = isShow
    }

    fun clearExpandedPostIds(){
        _expandedPostIds.value.clear()
    }

    fun clearSelectedPostIds(){
        _selectedPostIds.value = LinkedHashSet()
    }

    /**
     * Posts post_id and relation_type to make_relation without a loading indicator. On success
     * with a non-null post, the list element with the matching id is replaced, e.g. [A, B, C] with
     * a returned B2 carrying B's id gives [A, B2, C]. Errors and reason callbacks do nothing, so
     * the list stays as it was.
     */
    fun createRelation(postId: String, relationType: String) {
        requestWrapApi.postCommon(
            viewModelScope = viewModelScope,
            url = "v1/ai/bots/make_relation",
            clazz = MakeRelationResponse::class.java,
            isShowLoad = false,
            baseUrlTag = "chatAi",
            params = mutableMapOf<String, Any>("post_id" to postId, "relation_type" to relationType),
            onSuccess = { newData ->
                // 更新PostData
                if (newData.post != null) {
                    val currentList = _posts.value
                    val updatedList = currentList.map { post ->
                        if (post.id == (newData.post?.id ?: "")) {
                            newData.post!!
                        } else {
                            post
                        }
                    }
                    // StateFlow does not emit when the new list equals the old one, so a returned
                    // post identical to the stored one produces no new emission.
                    _posts.value = updatedList
                }
            },
            onError = { /* 忽略错误 */ },
            onReasonInfo = { _, _, _ -> /* 静默失败 */ }
        )
    }

    /**
     * Copies the passed item with unreadCount 0 and replaces every list element with the same id;
     * all other fields come from the argument, not from the stored element. update retries the map
     * if the list changes at the same time, so a concurrent write is not lost.
     */
    fun clearConversationUnread(conversationItem: AiMessageConversation) {
        // 创建新的AiMessageConversation对象
        val newItem = conversationItem.copy(unreadCount = 0)
        
        // 更新列表中的项
        _conversations.update { list ->
            list.map { item ->
                if (item.id == newItem.id) {
                    newItem // 用新对象替换
                } else {
                    item
                }
            }
        }
    }

    /**
     * Uses the same id-based replacement as clearConversationUnread, applied to the sessions list.
     */
    fun clearSessionUnread(session: NewChatSession){
        // 创建新的NewChatSession对象
        val newItem = session.copy(unreadCount = 0)
        
        // 更新列表中的项
        _sessions.update { list ->
            list.map { item ->
                if (item.id == newItem.id) {
                    newItem // 用新对象替换
                } else {
                    item
                }
            }
        }

    }

    /**
     * Mirrors createRelation against remove_relation, with the same parameters and the same silent
     * failure. The returned post replaces the stored post with the same id.
     */
    fun removeRelation(postId: String, relationType: String) {
        requestWrapApi.postCommon(
            viewModelScope = viewModelScope,
            url = "v1/ai/bots/remove_relation",
            clazz = MakeRelationResponse::class.java,
            isShowLoad = false,
            baseUrlTag = "chatAi",
            params = mutableMapOf<String, Any>("post_id" to postId, "relation_type" to relationType),
            onSuccess = { newData ->
                // 更新PostData
                if (newData.post != null) {
                    val currentList = _posts.value
                    val updatedList = currentList.map { post ->
                        if (post.id == (newData.post?.id ?: "")) {
                            newData.post!!
                        } else {
                            post
                        }
                    }
                    _posts.value = updatedList
                }
            },
            onError = { /* 忽略错误 */ },
            onReasonInfo = { _, _, _ -> /* 静默失败 */ }
        )
    }

    /**
     * Sends an empty parameter map to list_bot_posts. The loadMore flag passed back to onSuccess
     * picks the branch: with stored [A, B] and returned [C], a load more gives [A, B, C] and a
     * refresh gives [C]. Null posts count as an empty list. Every callback clears postsLoading and
     * refreshing, and onEmpty also empties the list whether or not more was being loaded.
     */
    fun loadPosts(isLoadMore: Boolean = false, isShowLoading: Boolean = false) {
        requestWrapApi.postForList(
            viewModelScope = viewModelScope,
            url = "v1/ai/bots/list_bot_posts",
            clazz = AiPostResponse::class.java,
            params = mutableMapOf(),
            baseUrlTag = "chatAi",
            isLoadMore = isLoadMore,
            isShowLoading = isShowLoading,
            onSuccess = { loadMore, response ->
                if (loadMore) {
                    val currentList = _posts.value
                    val newPosts = response.posts
                    _posts.value = currentList + (newPosts ?: emptyList())
                } else {
                    _posts.value = response.posts ?: emptyList()
                }
                _postsLoading.value = false
                _refreshing.value = false
            },
            onEmpty = {
                _postsLoading.value = false
                _refreshing.value = false
                _posts.value = emptyList()
            },
            onError = {
                _postsLoading.value = false
                _refreshing.value = false
            },
            onCanNotLoadMore = {
                _postsLoading.value = false
                _refreshing.value = false
            }
        )
    }

    /**
     * Replaces or appends user conversations the same way loadPosts does. It clears
     * conversationsLoading in the success, error and cannot-load-more callbacks and leaves the
     * refreshing flag alone.
     */
    fun loadConversations(isLoadMore: Boolean) {
        requestWrapApi.postForList(
            viewModelScope = viewModelScope,
            url = "v1/ai/bots/list_user_conversations",
            clazz = AiConversationResponse::class.java,
            params = mutableMapOf(),
            baseUrlTag = "chatAi",
            isLoadMore = isLoadMore,
            onSuccess = { loadMore, response ->
                if (loadMore) {
                    val currentList = _conversations.value
                    val processedList = response.conversations
                    _conversations.value = currentList + (processedList ?: emptyList())
                } else {
                    _conversations.value = response.conversations ?: emptyList()
                }
                _conversationsLoading.value = false
            },
            onError = { 
                _conversationsLoading.value = false
            },
            onCanNotLoadMore = { 
                _conversationsLoading.value = false
            }
        )
    }

    /**
     * Lists chat engine sessions with the same replace-or-append rule, where null sessions add
     * nothing. sessionsLoading is cleared in each callback passed.
     */
    fun loadSessions(isLoadMore: Boolean) {
        requestWrapApi.postForList(
            viewModelScope = viewModelScope,
            url = "v1/ai/chat_engine/sessions/list",
            clazz = NewChatSessionListData::class.java,
            params = mutableMapOf(),
            baseUrlTag = "chatAi",
            isLoadMore = isLoadMore,
            onSuccess = { loadMore, response ->
                if (loadMore) {
                    val currentList = _sessions.value
                    val processedList = response.sessions
                    _sessions.value = currentList + (processedList ?: emptyList())
                } else {
                    _sessions.value = response.sessions ?: emptyList()
                }
                _sessionsLoading.value = false
            },
            onError = { 
                _sessionsLoading.value = false
            },
            onCanNotLoadMore = { 
                _sessionsLoading.value = false
            }
        )
    }
}
