/*
 * Renders one character card, using the tab layout or the swipe layout according to useTabLayout.
 * Each layout gets the card, its position, the size of its own card list, the shared player holder
 * and the playing state. The tab layout gets separate tap and button handlers, while the swipe
 * layout gets only the button handler. Both handlers ignore cards without an id. Otherwise they
 * track "character_swipe_click_chat" with the id, start AiNewChatActivity with a source naming the
 * entry point and the card's cover image, and then call onChatClick.
 */
package com.calvatec.app.ai.chat

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import callback.SwipeCardItemContent

import com.valvazo.playhouse.model.entity.newchat.NewChatCharacterCard

import org.json.JSONObject

import player.PlayerHolder

import analytics.EventTracker2

/**
 * Swipe card content renderer.
 */
class SwipeCardContent(
    private val useTabLayout: Boolean,
    private val tabCards: State<List<NewChatCharacterCard>>,
    private val playerHolder: PlayerHolder,
    private val isPlayingState: MutableState<Boolean>,
    private val context: Context,
    private val onChatClick: () -> Unit,
    private val swipeCards: State<List<NewChatCharacterCard>>
) : SwipeCardItemContent {
    @Composable
    override fun invoke(card: NewChatCharacterCard, isSelected: Boolean, isVisible: Boolean, index: Int, composer: Composer, changed: Int) {
        // The count comes from tabCards in the tab layout and from swipeCards otherwise; reading
        // .value during composition recomposes the card when that list changes.
        if (useTabLayout) {
            return showTabCardContent(
                card,
                isSelected,
                isVisible,
                index,
                tabCards.value.size,
                playerHolder,
                isPlayingState,
                { onSwipeChatTapClick(card, context, onChatClick) },
                { onSwipeChatButtonClick(card, context, onChatClick) }
            )
        }
        val cards = swipeCards.value
        showSwipeCardContent(
            card,
            isSelected,
            isVisible,
            index,
            cards.size,
            playerHolder,
            isPlayingState,
            { onSwipeChatButtonClick(card, context, onChatClick) }
        )
    }

    /**
     * A null or empty id returns before tracking, navigation and onChatClick, so the tap does
     * nothing.
     */
    private fun onSwipeChatTapClick(card: NewChatCharacterCard, context: Context, onChatClick: () -> Unit) {
        val id = card.id
        if (id.isNullOrEmpty()) return
        EventTracker2.instance().track("character_swipe_click_chat", JSONObject().put("character_id", id))
        AiNewChatActivity.Companion.start(context, id, source = "swip_page_chat_tap", coverImageUrl = card.coverImageUrl)
        onChatClick()
    }

    /**
     * Behaves the same as the tap handler except for the source string, "swip_page_chat_button".
     */
    private fun onSwipeChatButtonClick(card: NewChatCharacterCard, context: Context, onChatClick: () -> Unit) {
        val id = card.id
        if (id.isNullOrEmpty()) return
        EventTracker2.instance().track("character_swipe_click_chat", JSONObject().put("character_id", id))
        AiNewChatActivity.Companion.start(context, id, source = "swip_page_chat_button", coverImageUrl = card.coverImageUrl)
        onChatClick()
    }
}
