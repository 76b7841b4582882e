/*
 * Decorates an existing IPageInfo so that only the widget name is replaced, by the one given at
 * construction. Every other getter, and savePageJumpInfo, delegates to the wrapped info. Values
 * are read from it on each call rather than copied.
 */
package com.calvatec.app.widget.dialog

import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos

/**
 *@Description 支持自定义widgetName
 */
class PageInfoWithWidgetName(private val info: IPageInfo, private val widgetName: String) :
    IPageInfo {
    /**
     * Returns the constructor value and ignores the wrapped info's own widget name.
     */
    override fun getWidgetName(): String = widgetName
    override fun savePageJumpInfo(currentLogIndex: Int) {
        // Forwards the same index unchanged, so the wrapper keeps no jump state of its own.
        info.savePageJumpInfo(currentLogIndex)
    }

    /**
     * This getter and all those below forward on every call, so later changes in the wrapped info
     * show through.
     */
    override fun getCampaignName(): String = info.campaignName

    override fun getDpChannel(): String = info.dpChannel

    override fun getFromHomeModule(): String = info.fromHomeModule

    override fun getFromHomeModuleType(): String = info.fromHomeModuleType

    override fun getFromHomeTab(): String = info.fromHomeTab

    override fun getFromPageInfo(): PageInfoData = info.fromPageInfo

    override fun getFromWidget(): String = info.fromWidget

    override fun getHomeModuleName(): String = info.homeModuleName

    override fun getHomeModuleType(): String = info.homeModuleType

    override fun getHomeTab(): String = info.homeTab

    override fun getPageJumpInfos(): PageJumpInfos = info.pageJumpInfos

    override fun getPageName(): String = info.pageName

    override fun getPushSource(): String = info.pushSource

    override fun getRootPageInfo(): PageInfoData = info.rootPageInfo
}
