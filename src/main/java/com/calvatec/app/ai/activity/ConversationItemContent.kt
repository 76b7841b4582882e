package com.calvatec.app.ai.activity

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.valvazo.common.util.TimeUtils
import com.valvazo.playhouse.model.entity.AiMessageConversation
import com.calvatec.app.ai.viewmodel.AiBotMainViewModel
import app.aibot.ui.AiBotLastMsgItemCard
import java.util.Locale

/**
 * Draws one conversation row from the list at a given index.
 */
internal class ConversationItemContent(
    private val list: List<AiMessageConversation>,
    private val model: AiBotMainViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = list[index]
        AiBotLastMsgItemCard(
            avatar = item.bot?.avatarUrl,
            name = item.bot?.name,
            unreadCount = item.unreadCount ?: 0,
            desc = item.lastedMessage?.textContent,
            messageTime = TimeUtils.getLongToDateStr(
                (item.lastedMessage?.createdAtUnixstamp
                    ?: (System.currentTimeMillis() / 1000)) * 1000,
                Locale.ENGLISH,
                "MM/dd HH:mm"
            ),
            closeLevel = item.closeness?.level ?: 0,
            label = "",
            onClick = remember(model, item) {
                // Remembered on model and item so each recomposition keeps the same click handler
                // until either one changes.
                ConversationClickAction(model, item)
            }
        )
    }
}
