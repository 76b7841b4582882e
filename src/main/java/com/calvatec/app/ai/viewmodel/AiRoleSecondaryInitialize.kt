/*
 * Seeds the role filter from the args: null as the first argument, then a single tag built from
 * their id and name.
 */
package com.calvatec.app.ai.viewmodel

import com.valvazo.playhouse.model.entity.newchat.NewChatRoleTag
import unnamed.AiRoleSecondaryArgs

internal suspend fun AiRoleSecondaryViewModel.initializeRoleTag(args: AiRoleSecondaryArgs) {
    roleFilterUseCase.setFilter(
        null,
        listOf(NewChatRoleTag(args.tagId, args.tagName)),
    )
}
