/*
 * Loads recommended bots for the homepage scene into botsFlow and keeps a visibility flag for the
 * swipe view. A successful request replaces the whole list, and a failed one leaves it untouched.
 */
package com.calvatec.app.ai.viewmodel

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.obrovan.library.titlebar.compose.base.viewmodel.BaseComposeViewModel
import com.valvazo.playhouse.model.entity.Bot
import com.valvazo.playhouse.model.entity.BotInfo
import com.calvatec.app.util.RequestWrapApi
import kotlinx.coroutines.flow.MutableStateFlow

class AiBotSwipeImageViewModel : BaseComposeViewModel() {
    private val _bots = MutableStateFlow<List<Bot>>(listOf())
    private val _loading = MutableStateFlow<Boolean>(false)
    private val _visible = MutableStateFlow<Boolean>(false)

    private val requestWrapApi = RequestWrapApi()

    val botsFlow = _bots
    val loadingFlow = _loading
    val visibleFlow = _visible

    fun setVisible(isShow: Boolean){
        _visible.value = isShow
    }

    /**
     * When topBotId is non-empty, bots with that id move to the front while both groups keep their
     * server order, e.g. [X, Y, Z] with Z's id gives [Z, X, Y]. An id not in the list leaves the
     * order unchanged, and a null or empty id stores the list as returned. A null bot list becomes
     * empty.
     */
    fun loadRecommendBots(isShowLoading: Boolean, topBotId: String?) {
        requestWrapApi.postCommon(
            viewModelScope = viewModelScope,
            url = "v2/ai/bots/recommend",
            clazz = BotInfo::class.java,
            isShowLoad = isShowLoading,
            baseUrlTag = "chatAi",
            params = mutableMapOf<String, Any>(
                "scene" to "RECOMMEND_SCENE_HOMEPAGE",
            ),
            onSuccess = {
                if (!TextUtils.isEmpty(topBotId)) {
                    val botList = it.bots ?: listOf()
                    // 置顶指定的机器人，其余保持原顺序
                    val (topBots, botsFromList) = botList.partition { bot -> bot.id == topBotId }
                    _bots.value = topBots + botsFromList
                } else {
                    _bots.value = it.bots ?: listOf()
                }
            },
            onError = { },
            onReasonInfo = { _, _, _ -> }
        )
    }

}
