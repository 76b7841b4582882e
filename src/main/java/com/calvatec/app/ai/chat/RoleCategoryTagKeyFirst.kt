/*
 * Key function that maps a role tag to its selectionKey string.
 */
package com.calvatec.app.ai.chat

import com.valvazo.playhouse.model.entity.newchat.NewChatRoleTag

private object TagKeyFirst : (NewChatRoleTag) -> String {
    override fun invoke(tag: NewChatRoleTag): String = tag.selectionKey()
}
