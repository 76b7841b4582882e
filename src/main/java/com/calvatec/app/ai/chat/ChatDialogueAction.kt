/*
 * Returns a composable that shows the activity's dialogue mode sheet for the current mode.
 */
package com.calvatec.app.ai.chat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.valvazo.playhouse.model.entity.newchat.NewChatDialogueMode

internal fun ChatDialogueAction(
    activity: AiNewChatActivity,
    mode: NewChatDialogueMode,
    controller: SoftwareKeyboardController?,
    model: AiNewChatViewModel
): @Composable () -> Unit = {
    val onOpenDetail: () -> Unit = remember(controller, model) {
        {
            // Opening the detail hides the soft keyboard first, then asks the view model to show
            // the mode sheet. If controller is null, only the sheet flag is set.
            controller?.hide()
            model.setModeSheetVisible(true)
        }
    }
    activity.DialogueModeSheet(
        currentMode = mode,
        onOpenDetail = onOpenDetail
    )
}
