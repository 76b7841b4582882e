/*
 * Holds the whole rewards page payload. Every field has a default, so missing keys produce empty
 * collections or null instead of failing.
 */
package com.calvatec.app.net

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.rewards.TaskReward
import com.valvazo.playhouse.model.entity.rewards.TaskRewardInfo
import com.valvazo.playhouse.model.entity.rewards.WalletInfo

@Keep
data class RewardsPageResponse(
    val rewardDict: Map<String, TaskRewardInfo> = emptyMap(),
    val claimableRewards: List<TaskReward> = emptyList(),
    val tasks: RewardsTasksResponse? = null,
    val walletInfo: WalletInfo? = null
)
