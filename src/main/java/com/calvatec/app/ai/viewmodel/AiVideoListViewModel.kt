/*
 * Holds the AI trailer list and a loading flag as state flows and fills the list from a paged POST
 * request. loadDramas hands the request to RequestWrapApi.postForList and routes its callbacks
 * back into this view model. A successful page is appended on load-more and replaces the list
 * otherwise. Each callback path (success, empty, error, no-more-pages) sets the loading flag back
 * to false, and the empty path also clears the list.
 */
package com.calvatec.app.ai.viewmodel

import androidx.lifecycle.viewModelScope
import com.obrovan.library.titlebar.compose.base.viewmodel.BaseComposeViewModel
import com.obrovan.library.titlebar.compose.container.UIStatus
import com.valvazo.playhouse.model.entity.AiVideoListData
import com.valvazo.playhouse.model.entity.Dramas
import com.calvatec.app.util.RequestWrapApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class AiVideoListViewModel : BaseComposeViewModel() {

    // 剧集列表状态流
    private val _dramaList = MutableStateFlow<List<Dramas>>(emptyList())
    val dramaListFlow: MutableStateFlow<List<Dramas>> = _dramaList

    // 加载状态流
    private val _loading = MutableStateFlow(false)
    val loadingFlow: MutableStateFlow<Boolean> = _loading

    private fun onError(model: AiVideoListViewModel, msg: String) {
        model.setLoading(false)
    }

    private fun onFinished(model: AiVideoListViewModel) {
        model.setLoading(false)
    }

    private fun onEmpty(model: AiVideoListViewModel) {
        model.setLoading(false)
        model._dramaList.value = emptyList()
    }

    /**
     * isLoadMore picks the merge: with 50 items held and 20 returned, update makes 70, while a
     * first load replaces all 50 with the 20. A null drama list counts as empty.
     */
    private fun updateDramas(isLoadMore: Boolean, model: AiVideoListViewModel, isRefresh: Boolean, videoResp: AiVideoListData) {
        if (isLoadMore) {
            val newResp = (videoResp.getDramas() ?: emptyList())
            model._dramaList.update { it + newResp }
        } else {
            model._dramaList.value = videoResp.getDramas() ?: emptyList()
        }
        model.setLoading(false)
    }

    // HTTP请求封装
    private val requestApi = RequestWrapApi()

    fun setLoading(value: Boolean) {
        _loading.value = value
    }

    // 剧集列表请求
    fun loadDramas(isLoadMore: Boolean) {

        // Only a first load switches the page status to LOADING, so the current items stay visible
        // while the next page loads.
        if (isLoadMore == false) {
            status.value = UIStatus.LOADING
        }
        // The only filter sent is the AI trailer type, and pages are requested 50 at a time.
        val params = mutableMapOf<String, Any>("filter_types" to listOf("DRAMA_TRAILER_TYPE_AI"))

        // isShowLoading receives the flag's value at call time, so later changes to it do not
        // affect this request.
        requestApi.postForList(
            viewModelScope = viewModelScope,
            url = "v1/content/drama/list_drama_trailer_infos",
            clazz = AiVideoListData::class.java,
            params = params,
            pageSize = 50,
            isShowLoading = _loading.value,
            uiStatus = status,
            onSuccess = { isRefresh: Boolean, videoResp: AiVideoListData ->
                updateDramas(isLoadMore, this, isRefresh, videoResp)
            },
            onEmpty = {
                onEmpty(this)
            },
            onError = { msg ->
                onError(this, msg)
            },
            onCanNotLoadMore = {
                onFinished(this)
            },
        )
    }
}
