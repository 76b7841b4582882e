/*
 * Loads the recommended bots for the homepage scene and exposes them as two lists plus a selected
 * index. One list holds all returned bots, and the other holds only those with detail-page drama
 * info. Both lists are rewritten together on each success, so the subset always comes from the
 * same response as the full list.
 */
package com.calvatec.app.ai.viewmodel

import androidx.lifecycle.viewModelScope
import com.obrovan.library.titlebar.compose.base.viewmodel.BaseComposeViewModel
import com.obrovan.library.titlebar.compose.container.UIStatus
import com.valvazo.playhouse.model.entity.Bot
import com.valvazo.playhouse.model.entity.BotInfo
import com.calvatec.app.util.RequestWrapApi
import kotlinx.coroutines.flow.MutableStateFlow

class AiBotListViewModel : BaseComposeViewModel() {
    private val _listStatus = MutableStateFlow(UIStatus.NONE)
    val listStatus: MutableStateFlow<UIStatus> = _listStatus

    private val _moreStatus = MutableStateFlow(UIStatus.NONE)
    val moreStatus: MutableStateFlow<UIStatus> = _moreStatus

    private val _bots = MutableStateFlow<List<Bot>>(emptyList())
    val bots: MutableStateFlow<List<Bot>> = _bots

    private val _detailBots = MutableStateFlow<List<Bot>>(emptyList())
    val detailBots: MutableStateFlow<List<Bot>> = _detailBots

    private val _selectedIndex = MutableStateFlow(0)
    val selectedIndex: MutableStateFlow<Int> = _selectedIndex

    private val requestApi = RequestWrapApi()

    fun loadRecommendedBots() {
        requestApi.postCommon(
            viewModelScope = viewModelScope,
            url = "v2/ai/bots/recommend",
            clazz = BotInfo::class.java,
            baseUrlTag = "chatAi",
            params = mutableMapOf<String, Any>("scene" to "RECOMMEND_SCENE_HOMEPAGE"),
            onSuccess = { data -> onBotsLoaded(data) },
            onError = { onBotsError(it) },
            onReasonInfo = { p1, p2, p3 -> onIgnoredResult(p1, p2, p3) },
        )
    }

    private fun onBotsLoaded(data: BotInfo) {
        // For 5 returned bots of which 2 have detailPageDramaInfo, bots holds 5 and detailBots
        // holds 2, in their original order; a null bots field empties both.
        _bots.value = data.bots ?: emptyList()
        _detailBots.value = data.bots?.filter { it.detailPageDramaInfo != null } ?: emptyList()
    }

    /**
     * Errors leave the previous lists in place.
     */
    private fun onBotsError(message: String) {

    }

    private fun onIgnoredResult(p1: String?, p2: Int?, p3: String?) {

    }

    /**
     * Stores the index unchanged; nothing here clamps it to the size of either list.
     */
    fun setSelectedIndex(index: Int) {
        _selectedIndex.value = index
    }
}
