/*
 * Maps each recharge guide config from the config use case to a pay-recommend popup request, or to
 * NoPopup when the config is null or fails a check. A shown item has goods, passes the frequency
 * rule and is not hidden by an open version audit. The primary is sent with its secondaries
 * stripped and indexId -1, paired with the first eligible secondary.
 */
package com.calvatec.app.content.guide

import com.valvazo.playhouse.model.entity.RegenerateGuideConfigItem
import com.valvazo.playhouse.model.entity.popup.PopupEnumType
import com.calvatec.app.config.ConfigManager
import com.calvatec.app.config.RechargeGuideConfigUseCase
import com.calvatec.app.popup.PopupRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import popupcore.PopupUseCase

class PayRecommendPopupUseCase(
    private val rechargeGuideConfigUseCase: RechargeGuideConfigUseCase
) : PopupUseCase {
    override val popupType = PopupEnumType.POPUP_PAY_RECOMMEND

    override fun resultFlow(): Flow<PopupRequest> = popupFlow

    val popupFlow: Flow<PopupRequest> =
        rechargeGuideConfigUseCase.getRechargeGuideFlow().map { item: RegenerateGuideConfigItem? ->
            val request: PopupRequest = when {
                item == null -> PopupRequest.NoPopup
                // With the debug setting on, the goods and frequency checks are both skipped for
                // the primary, and shouldShowGuide runs only when goods exist.
                !isFrequencyBypassed() && (
                    !hasGoodsInfo(item) ||
                    !rechargeGuideConfigUseCase.shouldShowGuide(
                        item.frequencyInDay, item.indexId)
                ) -> PopupRequest.NoPopup
                !isShownForUser(item) -> PopupRequest.NoPopup
                else -> PopupRequest.PayRecommend(
                    item.copy(secondaryItems = null, indexId = -1),
                    pickSecondaryItem(item)
                )
            }
            request
        }

    // Returns the first secondary item that is eligible to be shown, tagged with its position.
    private fun pickSecondaryItem(item: RegenerateGuideConfigItem): RegenerateGuideConfigItem? {
        // Every entry, nulls included, advances the counter, so the third entry gets indexId 2
        // even after a null.
        var secondIndex = 0
        return item.secondaryItems.orEmpty().firstNotNullOfOrNull {
            val second = it?.copy(secondaryItems = null, indexId = secondIndex)
            secondIndex++
            second?.takeIf { secondItem ->
                hasGoodsInfo(secondItem) && isShownForUser(secondItem) &&
                    (isFrequencyBypassed() ||
                        rechargeGuideConfigUseCase.shouldShowGuide(
                            secondItem.frequencyInDay, secondItem.indexId)
                    )
            }
        }
    }

    /**
     * Small-member or upgrade items pass even with all three goods lists empty.
     */
    private fun hasGoodsInfo(item: RegenerateGuideConfigItem): Boolean {
        return GuideSettings.isSmallMemberOrUpgrade(item) ||
            !item.goodsInfo.isNullOrEmpty() ||
            !item.smallMemberSubscriptionGoods.isNullOrEmpty() ||
            !item.subscriptionUpgradeGoods.isNullOrEmpty()
    }

    /**
     * False only for small-member or upgrade items while the version audit is open, even in debug
     * mode.
     */
    private fun isShownForUser(item: RegenerateGuideConfigItem): Boolean {
        return !(ConfigManager.versionAuditIsOpen && GuideSettings.isSmallMemberOrUpgrade(item))
    }

    private fun isFrequencyBypassed(): Boolean = GuideSettings.isDebugDialogEnabled()
}
