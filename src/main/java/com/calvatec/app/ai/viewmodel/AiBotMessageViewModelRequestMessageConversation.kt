/*
 * Collects the fetched conversation through a MessageCollector, passing isForce and false as its
 * third flag.
 */
package com.calvatec.app.ai.viewmodel

internal suspend fun AiBotMessageViewModel.requestMessageConversation(
    userId: String,
    isForce: Boolean,
) {
    repository.fetchMessageConversation(userId).collect(MessageCollector(this, isForce, false))
}
