/*
 * Copies the level from closeness level-up tip attachments into the state; if several attachments
 * match, the last one wins.
 */
package com.obrovan.library.titlebar.compose.chat

import com.valvazo.playhouse.model.entity.AiChatItemMessage
import unnamed.BooleanState

internal fun levelMsgItemCardEffect(
    message: AiChatItemMessage?,
    levelState: BooleanState
) {
    message?.attachments?.forEach { attach ->
        if (attach?.type == "MESSAGE_ATTACHMENT_TYPE_CLOSENESS_LEVEL_UP_SYSTEM_TIPS") {
            // A tip with no level is stored as 0.
            val newLevel = attach?.closenessLevelUpSystemTips?.level ?: 0

            levelState.value = newLevel
        }
    }
}
