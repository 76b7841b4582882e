/*
 * Tag-click callback that forwards the chosen role tag unchanged to the view model's selectTag,
 * adding no selection logic of its own.
 */
package com.calvatec.app.ai.chat

import com.valvazo.playhouse.model.entity.newchat.NewChatRoleTag
import com.calvatec.app.ai.viewmodel.AiRoleSecondaryViewModel

private class AiRoleSecondaryScreenTagSelector(
    private val viewModel: AiRoleSecondaryViewModel,
) : (NewChatRoleTag) -> Unit {
    override fun invoke(tag: NewChatRoleTag) {
        viewModel.selectTag(tag)
    }
}
