package pageinfo

import app.pageinfo.withHomeOverrides
import app.pageinfo.withWidgetName
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo

/**
 * Page info for a jump made from a page: the page's own info with the widget (source) the jump
 * started from, or with the home tab, module name and module type it started from.
 */
object PageInfoFactory {

    fun create(pageInfo: IPageInfo, widgetName: String?): IPageInfo = pageInfo.withWidgetName(widgetName)

    fun create(pageInfo: IPageInfo, homeTab: String?, homeModuleName: String?, homeModuleType: String?): IPageInfo =
        pageInfo.withHomeOverrides(homeTab, homeModuleName, homeModuleType)

    fun createPageInfo(pageInfo: IPageInfo, widgetName: String?): IPageInfo = pageInfo.withWidgetName(widgetName)

    fun copyWithSource(pageInfo: IPageInfo?, source: String?): IPageInfo? = pageInfo?.withWidgetName(source)

    fun withSource(pageInfo: IPageInfo?, source: String?): IPageInfo? = pageInfo?.withWidgetName(source)
}
