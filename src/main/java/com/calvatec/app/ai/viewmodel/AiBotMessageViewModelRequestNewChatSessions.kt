/*
 * Same path as requestMessageConversation, except MessageCollector's third flag is true.
 */
package com.calvatec.app.ai.viewmodel

internal suspend fun AiBotMessageViewModel.requestNewChatSessions(userId: String, isForce: Boolean) {
    repository.fetchNewChatSessions(userId).collect(MessageCollector(this, isForce, true))
}
