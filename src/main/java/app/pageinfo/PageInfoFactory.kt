package app.pageinfo

import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos

/**
 * Returns a view over the receiver where only the widget name changes. A null override falls back
 * to the original value, so it cannot clear it.
 */
fun IPageInfo.withWidgetName(widgetNameOverride: String?): IPageInfo {
    val original = this
    return object : IPageInfo {

        /**
         * Each getter reads the original on every call, so later changes to it show through.
         */
        override fun getPageJumpInfos(): PageJumpInfos? = original.pageJumpInfos
        override fun getHomeTab(): String? = original.homeTab
        override fun getHomeModuleName(): String? = original.homeModuleName
        override fun getHomeModuleType(): String? = original.homeModuleType
        override fun getWidgetName(): String? = widgetNameOverride ?: original.widgetName
        override fun getPageName(): String? = original.pageName
        override fun getCampaignName(): String? = original.campaignName
        override fun getDpChannel(): String? = original.dpChannel
        override fun getPushSource(): String? = original.pushSource
        override fun getFromPageInfo(): PageInfoData? = original.fromPageInfo
        override fun getFromHomeTab(): String? = original.fromHomeTab
        override fun getFromHomeModule(): String? = original.fromHomeModule
        override fun getFromHomeModuleType(): String? = original.fromHomeModuleType
        override fun getFromWidget(): String? = original.fromWidget
        override fun getRootPageInfo(): PageInfoData? = original.rootPageInfo
        /**
         * Saving goes to the original, so the jump info is not kept on the wrapper.
         */
        override fun savePageJumpInfo(jumpType: Int) {
            original.savePageJumpInfo(jumpType)
        }
    }
}

/**
 * Same delegation, but with three home fields. Each one falls back on its own when its override is
 * null.
 */
fun IPageInfo.withHomeOverrides(
    homeTabOverride: String?,
    homeModuleNameOverride: String?,
    homeModuleTypeOverride: String?
): IPageInfo {
    val original = this
    return object : IPageInfo {
        override fun getPageJumpInfos(): PageJumpInfos? = original.pageJumpInfos
        override fun getWidgetName(): String? = original.widgetName
        override fun getPageName(): String? = original.pageName
        override fun getCampaignName(): String? = original.campaignName
        override fun getDpChannel(): String? = original.dpChannel
        override fun getPushSource(): String? = original.pushSource
        override fun getFromPageInfo(): PageInfoData? = original.fromPageInfo
        override fun getFromHomeTab(): String? = original.fromHomeTab
        override fun getFromHomeModule(): String? = original.fromHomeModule
        override fun getFromHomeModuleType(): String? = original.fromHomeModuleType
        override fun getFromWidget(): String? = original.fromWidget
        override fun getRootPageInfo(): PageInfoData? = original.rootPageInfo

        /**
         * For example, homeTabOverride "x" with both other overrides null gives home tab "x",
         * while module name and type still come from the original.
         */
        override fun getHomeTab(): String? = homeTabOverride ?: original.homeTab
        override fun getHomeModuleName(): String? = homeModuleNameOverride ?: original.homeModuleName
        override fun getHomeModuleType(): String? = homeModuleTypeOverride ?: original.homeModuleType
        override fun savePageJumpInfo(jumpType: Int) {
            original.savePageJumpInfo(jumpType)
        }
    }
}
