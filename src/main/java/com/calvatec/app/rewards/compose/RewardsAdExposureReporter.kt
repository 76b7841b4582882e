/*
 * Sends one task-center ad exposure event when the task ad should show, is not loading and the
 * page data has a task ad. The fixed "ad" key in the reported set blocks repeats.
 */
package com.calvatec.app.rewards.compose

import org.json.JSONObject
import unnamed.EventTracker
import unnamed.ReportedKeySet
import unnamed.RewardsUiState

internal fun reportTaskAdExposureIfNeeded(
    shouldShowTaskAd: Boolean,
    isAdLoading: Boolean,
    uiState: RewardsUiState,
    reportedTaskAdKeys: ReportedKeySet,
) {
    if (!shouldShowTaskAd || isAdLoading) return
    val taskData = uiState.pageData ?: return
    if (!taskData.hasTaskAd) return
    // Report the exposure only once
    if (!reportedTaskAdKeys.keys.add("ad")) return
    EventTracker.track("ad_exposure", JSONObject().put("ad_position", "task_center"))
}
