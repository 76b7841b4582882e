/*
 * Loads character cards from one chat-engine list endpoint and exposes them as state flows for a
 * Compose screen. loadCards asks for a single page of up to 50 cards. It can move a chosen card to
 * the front, then publishes the result to both cards and deck. Afterwards, deck can be replaced
 * through setDeck while cards keeps the loaded order.
 */
package com.calvatec.app.ai.chat

import androidx.lifecycle.viewModelScope
import com.obrovan.library.titlebar.compose.base.viewmodel.BaseComposeViewModel
import com.valvazo.playhouse.model.entity.newchat.NewChatCharacterCard
import com.valvazo.playhouse.model.entity.newchat.NewChatCharacterCardListData
import com.calvatec.app.util.RequestWrapApi
import kotlinx.coroutines.flow.MutableStateFlow

class AiNewSwipeViewModel : BaseComposeViewModel() {
    private val requestWrapApi = RequestWrapApi()
    private val cardsState = MutableStateFlow<List<NewChatCharacterCard>>(emptyList())
    val cards: MutableStateFlow<List<NewChatCharacterCard>> = cardsState
    private val deckState = MutableStateFlow<List<NewChatCharacterCard>>(emptyList())
    val deck: MutableStateFlow<List<NewChatCharacterCard>> = deckState
    private val loadingState = MutableStateFlow(false)
    val loading: MutableStateFlow<Boolean> = loadingState

    fun loadCards(isShowLoading: Boolean, topCardId: String?) {
        requestWrapApi.postCommon<NewChatCharacterCardListData>(
            viewModelScope,
            "v1/ai/chat_engine/character_cards/list",
            NewChatCharacterCardListData::class.java,
            isShowLoading,
            "chatAi",
            mutableMapOf(
                "list_request" to mapOf(
                    "page_token" to "",
                    "page_size" to 50
                )
            ),
            { data ->
                val list = data.cards.orEmpty()
                // A null or empty id leaves the server order as it is.
                if (!topCardId.isNullOrEmpty()) {
                    // Put the requested card(s) in front, keeping the order of the rest
                    val (topCards, restCards) = list.partition { it.id == topCardId }
                    cardsState.value = topCards + restCards
                } else {
                    cardsState.value = list
                }
                // deck gets its own list copy, starting equal to cards.
                deckState.value = cardsState.value.toList()
            },
            { error -> onLoadError(error) },
            { message, code, detail -> onSwipeEvent(message, code, detail) }
        )
    }

    private fun onLoadError(it: String) {}

    private fun onSwipeEvent(message: String?, code: Int?, detail: String?) {}

    fun setLoading(show: Boolean) {
        loadingState.value = show
    }

    /**
     * The next loadCards overwrites whatever deck is set here.
     */
    fun setDeck(list: List<NewChatCharacterCard>) {
        deckState.value = list
    }
}
