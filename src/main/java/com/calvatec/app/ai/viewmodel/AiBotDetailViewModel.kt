/*
 * Fetches one bot's detail and passes data.bot, which may be null, to the caller's callback rather
 * than keeping it in this model.
 */
package com.calvatec.app.ai.viewmodel

import androidx.lifecycle.viewModelScope
import com.obrovan.library.titlebar.compose.base.viewmodel.BaseComposeViewModel
import com.valvazo.playhouse.model.entity.Bot
import com.valvazo.playhouse.model.entity.BotDetailInfo
import com.calvatec.app.util.RequestWrapApi
import kotlinx.coroutines.flow.MutableStateFlow

class AiBotDetailViewModel : BaseComposeViewModel() {
    private val _bot = MutableStateFlow<Bot?>(null)
    val bot: MutableStateFlow<Bot?> = _bot

    private val requestApi = RequestWrapApi()

    /**
     * The callback runs only on success. On error or a reason result the handlers do nothing, so
     * the callback is never invoked in those cases.
     */
    fun loadBotDetail(botId: String, callback: (Bot?) -> Unit) {
        requestApi.postCommon(
            viewModelScope = viewModelScope,
            url = "v2/ai/bots/get_bot",
            clazz = BotDetailInfo::class.java,
            baseUrlTag = "chatAi",
            params = mutableMapOf<String, Any>("bot_id" to botId),
            onSuccess = { data -> onBotDetailLoaded(callback, data) },
            onError = { onBotDetailError(it) },
            onReasonInfo = { p1, p2, p3 -> onIgnoredResult(p1, p2, p3) },
        )
    }

    /**
     * The callback receives null when the response carries no bot.
     */
    private fun onBotDetailLoaded(callback: (Bot?) -> Unit, data: BotDetailInfo) {
        callback(data.bot)
    }

    private fun onBotDetailError(message: String) {

    }

    private fun onIgnoredResult(p1: String?, p2: Int?, p3: String?) {

    }
}
