/*
 * Wraps the list of milestones, each a target with its rewards, and is empty by default.
 */
package com.calvatec.app.net

import androidx.annotation.Keep

@Keep
data class RewardMilestoneRuleResponse(
    val milestones: List<RewardMilestoneResponse> = emptyList(),
)
