/*
 * Immutable record for one reward task. Every field except type has a default, so partial data
 * yields empty strings, zeros, empty collections, an UNKNOWN status or nulls. The three derived
 * flags below read only claimStatus and progressType.
 */
package com.valvazo.playhouse.model.entity.rewards

data class RewardTaskData(
    val type: TaskType,
    val group: RewardTaskGroup? = null,
    val position: Int = 0,
    val title: String = "",
    val description: String = "",
    val buttonTitle: String = "",
    val jumpScheme: String = "",
    val imageUrl: String = "",
    val claimStatus: TaskClaimStatus = TaskClaimStatus.UNKNOWN,
    val progressType: TaskProgressType? = null,
    val currentProgress: Int = 0,
    val claimedProgress: Int = 0,
    val currentNativeProgress: Long? = null,
    val claimedNativeProgress: Long? = null,
    val completionLimit: Int? = null,
    val completionRewards: Map<String, Int> = emptyMap(),
    val milestones: List<RewardMilestoneData> = emptyList(),
    val days: List<RewardCheckInDayData> = emptyList(),
    val streakDays: Int = 0,
) {
    /**
     * True only for CAN_CLAIM, so UNKNOWN and every other status yield false.
     */
    val canClaim: Boolean
        get() = claimStatus == TaskClaimStatus.CAN_CLAIM

    val isClaimed: Boolean
        get() = claimStatus == TaskClaimStatus.CLAIMED

    /**
     * A null progressType counts as not common.
     */
    val isCommon: Boolean
        get() = progressType == TaskProgressType.COMMON
}
