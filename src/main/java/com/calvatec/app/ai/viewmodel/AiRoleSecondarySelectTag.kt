/*
 * Passes a chosen tag unchanged to the role filter use case.
 */
package com.calvatec.app.ai.viewmodel

import com.valvazo.playhouse.model.entity.newchat.NewChatRoleTag

internal suspend fun AiRoleSecondaryViewModel.selectTag(tag: NewChatRoleTag) {
    roleFilterUseCase.selectTag(tag)
}
