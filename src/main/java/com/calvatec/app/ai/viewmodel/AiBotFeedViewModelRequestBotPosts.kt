/*
 * Collects fetched bot posts through a BotPostCollector, passing isForce along unchanged.
 */
package com.calvatec.app.ai.viewmodel

internal suspend fun AiBotFeedViewModel.requestBotPosts(botId: String, isForce: Boolean) {
    repository.fetchBotPosts(botId).collect(BotPostCollector(this, isForce))
}
