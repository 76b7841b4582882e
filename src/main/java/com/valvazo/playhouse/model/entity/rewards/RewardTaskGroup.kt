/*
 * Enumerates the two task groups, NEW_USER and DAILY, that a task can carry.
 */
package com.valvazo.playhouse.model.entity.rewards

enum class RewardTaskGroup {
    NEW_USER,
    DAILY,
}
