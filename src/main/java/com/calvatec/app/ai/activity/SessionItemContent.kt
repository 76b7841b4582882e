package com.calvatec.app.ai.activity

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.valvazo.common.util.TimeUtils
import com.valvazo.playhouse.model.entity.newchat.NewChatSession
import com.calvatec.app.ai.viewmodel.AiBotMainViewModel
import app.aibot.ui.AiBotLastMsgItemCard
import java.util.Locale

/**
 * Draws one new-chat session row from the list at a given index.
 */
internal class SessionItemContent(
    private val list: List<NewChatSession>,
    private val model: AiBotMainViewModel,
    private val context: Context
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = list[index]
        // Uses the first positive timestamp in order: last message, session update, then now. A
        // zero or negative value means unset.
        val displayTime = item.lastMessage?.createdAtUnixSecond?.takeIf { it > 0L }
            ?: item.updatedAtUnixSecond?.takeIf { it > 0L }
            ?: (System.currentTimeMillis() / 1000)
        AiBotLastMsgItemCard(
            avatar = item.characterCard?.avatarImageUrl?.takeIf { it.isNotEmpty() }
                ?: item.characterCard?.coverImageUrl,
            name = item.characterCard?.name,
            unreadCount = item.unreadCount ?: 0,
            desc = item.lastMessage?.content ?: item.lastMessageContent,
            messageTime = TimeUtils.getLongToDateStr(
                displayTime * 1000,
                Locale.ENGLISH,
                "MM/dd HH:mm"
            ),
            label = "",
            showLabel = false,
            onClick = remember(model, item, context) {
                // Keyed on context too, since the handler uses it to start the activity.
                NewChatClickAction(model, item, context)
            }
        )
    }
}
