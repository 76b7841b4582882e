package app.ai.dialog

import com.valvazo.playhouse.model.entity.WidgetDictionary
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo

/**
 * Every IPageInfo member is forwarded to the wrapped info, except getWidgetName.
 */
class PageInfoDelegate(private val info: IPageInfo) : IPageInfo {
    override fun getFromHomeModule() = info.fromHomeModule
    override fun getFromHomeModuleType() = info.fromHomeModuleType
    override fun getPageName() = info.pageName
    override fun getRootPageInfo() = info.rootPageInfo
    override fun getFromPageInfo() = info.fromPageInfo
    override fun getFromWidget() = info.fromWidget
    override fun getPageJumpInfos() = info.pageJumpInfos
    override fun savePageJumpInfo(index: Int) = info.savePageJumpInfo(index)
    override fun getFromHomeTab() = info.fromHomeTab
    override fun getHomeTab() = info.homeTab
    override fun getDpChannel() = info.dpChannel
    override fun getCampaignName() = info.campaignName
    override fun getPushSource() = info.pushSource
    /**
     * Always reports the AI_DIAM widget name, whatever the wrapped info holds.
     */
    override fun getWidgetName() = WidgetDictionary.AI_DIAM.value
    override fun getHomeModuleName() = info.homeModuleName
    override fun getHomeModuleType() = info.homeModuleType
}
