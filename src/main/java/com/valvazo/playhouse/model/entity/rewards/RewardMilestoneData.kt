/*
 * Pairs an integer target with a map of string keys to integer reward amounts.
 */
package com.valvazo.playhouse.model.entity.rewards

data class RewardMilestoneData(
    val target: Int,
    val rewards: Map<String, Int>,
)
