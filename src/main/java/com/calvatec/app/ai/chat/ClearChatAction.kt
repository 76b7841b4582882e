/*
 * Returns a no-argument lambda that only stops typing in the view model.
 */
package com.calvatec.app.ai.chat

internal fun ClearChatAction(
    model: AiNewChatViewModel
) = {
    model.stopTyping()
    kotlin.Unit
}
