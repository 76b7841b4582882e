/*
 * Runs the screen's startup loads in order: recommended bots when swiping is on, then
 * conversations or sessions by the same flag, posts when the feed is enabled, then the guides.
 */
package com.calvatec.app.ai.activity

import app.ui.FeatureFlags
import com.calvatec.app.ai.viewmodel.AiBotMainViewModel

internal suspend fun aiBotMainScreenEffect(endModel: AiBotMainViewModel, activity: AiBotMainActivity) {
	if (!FeatureFlags.isSwipeDisabled()) {
		endModel.swipeImageViewModel.loadRecommendBots(activity.isFirstVisible, activity.botId)
	}
	if (FeatureFlags.isSwipeDisabled()) {
		endModel.loadConversations(false)
	} else {
		endModel.loadSessions(false)
	}
	if (FeatureFlags.isFeedEnabled()) {
		endModel.loadPosts(false)
	}
	// The swipe and message guides run only when callTabGuide returns false.
	if (!activity.callTabGuide(endModel)) {
		activity.callSwipeGuide(endModel)
		activity.callMessageGuide(endModel)
	}
}
