/*
 * Collects deleteRelation's result through a RelationCollector flagged false, unlike makeRelation.
 */
package com.calvatec.app.ai.viewmodel

internal suspend fun AiBotFeedViewModel.removeRelation(botId: String, userId: String) {
    repository.deleteRelation(botId, userId).collect(RelationCollector(this, false))
}
