package com.calvatec.app.content.guide

import com.valvazo.playhouse.model.entity.WidgetDictionary
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo

// Delegates all page info to the wrapped instance, reporting the popup widget that matches the guide item type.
class PayGuideInfoDelegate(
    private val info: IPageInfo,
    private val guideItemType: String
) : IPageInfo by info {
    /**
     * Any guide item type other than the two listed, including an unknown one, reports the profile
     * popup.
     */
    override fun getWidgetName(): String? {
        return when (guideItemType) {
            "RECHARGE_GUIDE_ITEM_TYPE_UNLOCK_CONTENT" -> WidgetDictionary.PAYWALL_POPUP.value
            "RECHARGE_GUIDE_ITEM_TYPE_HOMEPAGE" -> WidgetDictionary.HOME_POPUP.value
            else -> WidgetDictionary.PROFILE_POPUP.value
        }
    }
}
