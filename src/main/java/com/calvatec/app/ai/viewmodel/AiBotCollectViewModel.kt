/*
 * Holds the paged list of posts collected under one bot, fetched through RequestWrapApi's list
 * request. Every outcome callback clears the loading-more flag. A first-page success replaces the
 * list, while a load-more success appends to it.
 */
package com.calvatec.app.ai.viewmodel

import androidx.lifecycle.viewModelScope
import com.obrovan.library.titlebar.compose.base.viewmodel.BaseComposeViewModel
import com.valvazo.playhouse.model.entity.AiPostData
import com.valvazo.playhouse.model.entity.AiPostResponse
import com.calvatec.app.util.RequestWrapApi
import kotlinx.coroutines.flow.MutableStateFlow

class AiBotCollectViewModel : BaseComposeViewModel() {
    private val _posts = MutableStateFlow<List<AiPostData>>(emptyList())
    val posts: MutableStateFlow<List<AiPostData>> = _posts

    private val _loadingMore = MutableStateFlow(false)
    val loadingMore: MutableStateFlow<Boolean> = _loadingMore

    private val requestApi = RequestWrapApi()

    /**
     * A null botId is sent as an empty string. The onSuccess lambda takes its own isLoadMore
     * argument, which shadows this parameter and chooses between append and replace in
     * onPostsLoaded.
     */
    fun loadRelatedPosts(botId: String?, isLoadMore: Boolean = false, isShowLoading: Boolean = false) {
        requestApi.postForList(
            viewModelScope = viewModelScope,
            url = "v1/ai/bots/list_related_posts",
            clazz = AiPostResponse::class.java,
            params = mutableMapOf<String, Any>(
                "relation_type" to "POST_RELATION_TYPE_COLLECT",
                "bot_id" to (botId ?: ""),
            ),
            baseUrlTag = "chatAi",
            isLoadMore = isLoadMore,
            isShowLoading = isShowLoading,
            onSuccess = { isLoadMore, data -> onPostsLoaded(isLoadMore, data) },
            onEmpty = { onLoadError() },
            onError = { onLoadErrorMessage(it) },
            onCanNotLoadMore = { onLoadComplete() },
        )
    }

    fun setLoadingMore(isLoadingMore :Boolean){
        _loadingMore.value = isLoadingMore
    }

    private fun onPostsLoaded(isLoadMore: Boolean, data: AiPostResponse) {
        if (isLoadMore) {
            // With 10 posts held and 5 returned, the list becomes 15; a null posts field appends
            // nothing.
            _posts.value = _posts.value + (data.posts ?: emptyList())
        } else {
            _posts.value = data.posts ?: emptyList()
        }
        setLoadingMore(false)
    }

    /**
     * An empty result clears the whole list, unlike an error, which keeps the posts already shown.
     */
    private fun onLoadError() {
        _posts.value = emptyList()
        setLoadingMore(false)
    }

    private fun onLoadErrorMessage(message: String) {
        setLoadingMore(false)
    }

    private fun onLoadComplete() {
        setLoadingMore(false)
    }
}
