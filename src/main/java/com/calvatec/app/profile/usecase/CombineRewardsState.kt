/*
 * Builds the rewards entry state from the bonus gate and two per-order-type maps, giving a default
 * state when the gate is closed.
 */
package com.calvatec.app.profile.usecase

import com.valvazo.playhouse.model.entity.rewards.RewardDisplayInfo
import unnamed.RewardsEntryState

private fun combineRewardsState(
    canShowBonusGate: Boolean,
    orderTypeCounts: Map<String, Int>,
    displayInfoByOrderType: Map<String, RewardDisplayInfo>
): RewardsEntryState {
    if (!canShowBonusGate) {
        return RewardsEntryState()
    }
    val bonusOrderType = "WALLET_CURRENCY_ORDER_TYPE_BONUS"
    // A negative bonus count is clamped to 0 (-3 shows 0), and a missing count also gives 0. A
    // blank or missing icon URL becomes null.
    return RewardsEntryState(
        bonusCount = orderTypeCounts[bonusOrderType]?.coerceAtLeast(0) ?: 0,
        bonusIconUrl = displayInfoByOrderType[bonusOrderType]?.iconUrl?.takeIf {
            it.isNotBlank()
        }
    )
}
