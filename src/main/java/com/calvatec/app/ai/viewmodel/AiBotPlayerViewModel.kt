/*
 * Holds playback state for a bot player as StateFlows: visibility, completion, a float progress
 * value, a first-play flag, a playing flag and an item list, with each setter writing its value
 * directly. loadBot fetches one bot's detail through RequestWrapApi on the "chatAi" base URL and
 * passes the bot to the caller's callback.
 */
package com.calvatec.app.ai.viewmodel

import com.obrovan.library.titlebar.compose.base.viewmodel.BaseComposeViewModel
import com.valvazo.playhouse.model.entity.BotDetailInfo
import com.calvatec.app.util.RequestWrapApi
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow

class AiBotPlayerViewModel : BaseComposeViewModel() {
    private val _visible = MutableStateFlow(false)
    private val _playComplete = MutableStateFlow(false)
    private val _progress = MutableStateFlow(0f)
    private val _firstPlay = MutableStateFlow(false)
    /**
     * Playing starts as true, unlike the other flags, which start as false.
     */
    private var _playing = MutableStateFlow(true)
    private val _items = MutableStateFlow<List<Any>>(listOf())
    private val requestWrapApi = RequestWrapApi()

    val visibleFlow = _visible
    val playCompleteFlow = _playComplete
    val progressFlow = _progress
    val firstPlayFlow = _firstPlay
    val playingFlow = _playing
    val itemsFlow = _items

    fun setProgress(progress: Float){
        _progress.value = progress
    }

    fun setVisible(isShow: Boolean){
        _visible.value = isShow
    }

    fun setPlayComplete(isPlayComplete: Boolean){
        _playComplete.value = isPlayComplete
    }

    fun setFirstPlay(isFirst: Boolean){
        _firstPlay.value = isFirst
    }

    fun setPlaying(isPlaying: Boolean){
        _playing.value = isPlaying
    }

    /**
     * The callback runs only on success and gets null when the response holds no bot. Errors and
     * reason callbacks do nothing, so on failure the callback is never invoked.
     */
    fun loadBot(botId: String, callback: (bot: com.valvazo.playhouse.model.entity.Bot?) -> Unit) {
        requestWrapApi.postCommon(
            viewModelScope = viewModelScope,
            url = "v2/ai/bots/get_bot",
            clazz = BotDetailInfo::class.java,
            baseUrlTag = "chatAi",
            params = mutableMapOf<String, Any>("bot_id" to botId),
            onSuccess = {
                callback.invoke(it.bot)
            },
            onError = { },
            onReasonInfo = { _, _, _ -> }
        )
    }

}
