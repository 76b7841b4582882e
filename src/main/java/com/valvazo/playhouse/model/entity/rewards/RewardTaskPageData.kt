/*
 * Bundles one page's list of reward tasks with an integer bonus balance.
 */
package com.valvazo.playhouse.model.entity.rewards

data class RewardTaskPageData(
    val tasks: List<RewardTaskData>,
    val bonusBalance: Int,
)
