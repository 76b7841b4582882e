/*
 * Wraps an existing IPageInfo and passes each overridden getter, and savePageJumpInfo, straight
 * through to it. The one exception is the widget name, so callers see the same page and tracking
 * data under a different widget.
 */
package app.ai.dialog

import com.valvazo.playhouse.model.entity.WidgetDictionary
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo

class PageInfoDelegate(private val info: IPageInfo) : IPageInfo {
    override fun getFromHomeModule() = info.getFromHomeModule()
    override fun getFromHomeModuleType() = info.getFromHomeModuleType()
    override fun getPageName() = info.getPageName()
    override fun getRootPageInfo() = info.getRootPageInfo()
    override fun getFromPageInfo() = info.getFromPageInfo()
    override fun getFromWidget() = info.getFromWidget()
    override fun getPageJumpInfos() = info.getPageJumpInfos()
    override fun savePageJumpInfo(index: Int) = info.savePageJumpInfo(index)
    override fun getFromHomeTab() = info.getFromHomeTab()
    override fun getHomeTab() = info.getHomeTab()
    override fun getDpChannel() = info.getDpChannel()
    override fun getCampaignName() = info.getCampaignName()
    override fun getPushSource() = info.getPushSource()
    /**
     * Ignores the wrapped object's widget name and always returns WidgetDictionary.AI_DIAM.value,
     * whatever page the info came from.
     */
    override fun getWidgetName() = WidgetDictionary.AI_DIAM.value
    override fun getHomeModuleName() = info.getHomeModuleName()
    override fun getHomeModuleType() = info.getHomeModuleType()
}
