/*
 * When the view model allows the bot detail button, navigates to the bot detail route with the
 * current bot's id under the key botId.
 */
package com.calvatec.app.ai.activity

import android.os.Bundle
import app.ui.AppRouter
import com.calvatec.app.ai.viewmodel.AiChatViewModel

class OpenBotDetailAction(private val viewModel: AiChatViewModel, private val activity: AiChatActivity) : () -> Unit {
    override fun invoke() {
        if (viewModel.isShowBotDetailBtn()) {
            AppRouter.navigate("/ai/bot_detail", Bundle().apply {
                putString("botId", activity.bot?.id)
            })

        }
    }
}
