/*
 * Uses the tag's own selectionKey string as the header's selection key.
 */
package com.calvatec.app.ai.chat

import com.valvazo.playhouse.model.entity.newchat.NewChatRoleTag

private fun RoleHomeHeaderSelectionKey(tag: NewChatRoleTag): String = tag.selectionKey()
