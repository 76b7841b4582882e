/*
 * Sets the entry's icon URL from the bonus currency's display info; a missing entry or blank URL
 * leaves the icon null.
 */
package com.calvatec.app.rewards.usecase

import com.valvazo.playhouse.model.entity.rewards.RewardDisplayInfo
import unnamed.RewardsPlayerEntryState

private fun rewardsPlayerEntryDisplay(
    entry: RewardsPlayerEntryState,
    displayInfos: Map<String, RewardDisplayInfo>
): RewardsPlayerEntryState {
    return entry.copy(
        iconUrl = displayInfos["WALLET_CURRENCY_ORDER_TYPE_BONUS"]
            ?.iconUrl
            ?.takeIf(String::isNotBlank)
    )
}
