/*
 * Loads the current bot's conversation, resets it, sets closeness and refreshes data. A missing
 * bot id becomes empty; missing closeness defaults to level 0 with 0 of 1.
 */
package com.calvatec.app.ai.activity

import com.valvazo.playhouse.model.entity.Closeness
import com.calvatec.app.ai.viewmodel.AiChatViewModel

internal fun loadBotAndCloseness(viewModel: AiChatViewModel, activity: AiChatActivity) {
    viewModel.loadConversation(
        botId = AiChatActivity.getBot(activity)?.getId().orEmpty(),
        isDetail = true,
        initialDataReady = { refreshConversation(activity) }
    )
    viewModel.resetConversation()
    viewModel.updateCloseness(
        AiChatActivity.getBot(activity)?.getLatestConversation()?.getCloseness()
            ?: Closeness(level = 0, currentCloseness = 0L, nextLevelCloseness = 1L)
    )
    viewModel.refreshData()
}
