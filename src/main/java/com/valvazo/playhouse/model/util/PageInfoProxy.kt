/*
 * Adapts a PageInfoData, and optional PageJumpInfos, to the IPageInfo interface. Each getter
 * forwards to the matching field of the data it wraps, so it holds no state of its own.
 * getCurrentPageRoutineInfo packs the current page together with the results of getFromPageInfo
 * and getRootPageInfo into a serializable CurrentPageRoutineInfo.
 */
package com.valvazo.playhouse.model.util

import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos

class PageInfoProxy(
    private val currentPageInfo: PageInfoData,
    private val pageJumpInfos: PageJumpInfos? = null
) :IPageInfo {

    override fun getPageJumpInfos(): PageJumpInfos? = pageJumpInfos

    override fun getPageName(): String {
        return currentPageInfo.pageName
    }

    override fun getCampaignName(): String? {
        return currentPageInfo.campaignName
    }

    /**
     * The widget name comes from the componentName field; there is no field called widgetName.
     */
    override fun getWidgetName(): String? {
        return currentPageInfo.componentName
    }

    override fun getDpChannel(): String? = currentPageInfo.dpChannel

    override fun getHomeTab(): String? = currentPageInfo.homeTab

    override fun getHomeModuleType(): String? = currentPageInfo.homeModuleType

    override fun getHomeModuleName(): String? = currentPageInfo.homeModule

    override fun getPushSource(): String? = currentPageInfo.pushSource

    fun getPageInfoData(): PageInfoData {
        return currentPageInfo
    }

    /**
     * Builds a new snapshot on every call, so later changes to the proxy's sources do not affect a
     * snapshot already returned.
     */
    fun getCurrentPageRoutineInfo():CurrentPageRoutineInfo{
        return CurrentPageRoutineInfo(
            currentPage = getPageInfoData(),
            fromPage = getFromPageInfo(),
            rootPage = getRootPageInfo()
        )
    }
}
