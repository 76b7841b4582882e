/*
 * Builds IPageInfo decorators that replace selected fields and forward everything else to the
 * receiver. Each function captures the receiver and returns an anonymous object whose getters call
 * the original on every access, so later changes in the original show through rather than being
 * copied once. An override wins only when it is non-null, and a null override falls back to the
 * original's value. savePageJumpInfo passes straight through, so jump state is recorded on the
 * wrapped object, not on the wrapper.
 */
package app.pageinfo

import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos

/**
 * Example: with widgetNameOverride "banner", getWidgetName returns "banner"; with null, it returns
 * whatever the original reports, and all other members forward unchanged.
 */
fun IPageInfo.withWidgetName(widgetNameOverride: String?): IPageInfo {
    // The receiver is captured here because inside the anonymous object `this` means the wrapper
    // itself, and unqualified calls would recurse.
    val original = this
    return object : IPageInfo {

        override fun getPageJumpInfos(): PageJumpInfos? = original.getPageJumpInfos()
        override fun getHomeTab(): String? = original.getHomeTab()
        override fun getHomeModuleName(): String? = original.getHomeModuleName()
        override fun getHomeModuleType(): String? = original.getHomeModuleType()
        override fun getWidgetName(): String? = widgetNameOverride ?: original.getWidgetName()
        override fun getPageName(): String = original.getPageName()
        override fun getCampaignName(): String? = original.getCampaignName()
        override fun getDpChannel(): String? = original.getDpChannel()
        override fun getPushSource(): String? = original.getPushSource()
        override fun getFromPageInfo(): PageInfoData? = original.getFromPageInfo()
        override fun getFromHomeTab(): String? = original.getFromHomeTab()
        override fun getFromHomeModule(): String? = original.getFromHomeModule()
        override fun getFromHomeModuleType(): String? = original.getFromHomeModuleType()
        override fun getFromWidget(): String? = original.getFromWidget()
        override fun getRootPageInfo(): PageInfoData? = original.getRootPageInfo()
        override fun savePageJumpInfo(jumpType: Int) {
            original.savePageJumpInfo(jumpType)
        }
    }
}

/**
 * Each of the three overrides applies on its own, so passing only homeTabOverride keeps the module
 * name and type from the original; because the result is an IPageInfo, it can be chained with
 * withWidgetName.
 */
fun IPageInfo.withHomeOverrides(
    homeTabOverride: String?,
    homeModuleNameOverride: String?,
    homeModuleTypeOverride: String?
): IPageInfo {
    val original = this
    return object : IPageInfo {
        override fun getPageJumpInfos(): PageJumpInfos? = original.getPageJumpInfos()
        override fun getWidgetName(): String? = original.getWidgetName()
        override fun getPageName(): String = original.getPageName()
        override fun getCampaignName(): String? = original.getCampaignName()
        override fun getDpChannel(): String? = original.getDpChannel()
        override fun getPushSource(): String? = original.getPushSource()
        override fun getFromPageInfo(): PageInfoData? = original.getFromPageInfo()
        override fun getFromHomeTab(): String? = original.getFromHomeTab()
        override fun getFromHomeModule(): String? = original.getFromHomeModule()
        override fun getFromHomeModuleType(): String? = original.getFromHomeModuleType()
        override fun getFromWidget(): String? = original.getFromWidget()
        override fun getRootPageInfo(): PageInfoData? = original.getRootPageInfo()

        override fun getHomeTab(): String? = homeTabOverride ?: original.getHomeTab()
        override fun getHomeModuleName(): String? = homeModuleNameOverride ?: original.getHomeModuleName()
        override fun getHomeModuleType(): String? = homeModuleTypeOverride ?: original.getHomeModuleType()
        override fun savePageJumpInfo(jumpType: Int) {
            original.savePageJumpInfo(jumpType)
        }
    }
}
