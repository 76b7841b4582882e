/*
 * Collects the repository's addRelation result through a RelationCollector flagged true.
 */
package com.calvatec.app.ai.viewmodel

internal suspend fun AiBotFeedViewModel.makeRelation(botId: String, userId: String) {
    repository.addRelation(botId, userId).collect(RelationCollector(this, true))
}
