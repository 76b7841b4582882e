package com.valvazo.playhouse.model.util

import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos

class PageInfoProxy(
    private val currentPageInfo: PageInfoData,
    override val pageJumpInfos: PageJumpInfos? = null
) :IPageInfo {

    override val pageName: String get() {
        return currentPageInfo.pageName
    }

    override val campaignName: String? get() {
        return currentPageInfo.campaignName
    }

    override val widgetName: String? get() {
        return currentPageInfo.componentName
    }

    override val dpChannel: String? get() = currentPageInfo.dpChannel

    override val homeTab: String? get() = currentPageInfo.homeTab

    override val homeModuleType: String? get() = currentPageInfo.homeModuleType

    override val homeModuleName: String? get() = currentPageInfo.homeModule

    override val pushSource: String? get() = currentPageInfo.pushSource

    fun getPageInfoData(): PageInfoData {
        return currentPageInfo
    }

    fun getCurrentPageRoutineInfo():CurrentPageRoutineInfo{
        return CurrentPageRoutineInfo(
            currentPage = getPageInfoData(),
            fromPage = fromPageInfo,
            rootPage = rootPageInfo
        )
    }
}
