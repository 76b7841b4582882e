package com.valvazo.playhouse.model.entity.interfaces

import com.valvazo.playhouse.model.util.PageInfoHelper

/**
 * Every member except pageName defaults to null, so implementers override only what applies.
 */
interface IPageInfo {
    //页面名称
    val pageName: String

    //功能名称, eg: playlet_popup, popup, navigation, search_box, search_recommend, search_content
    val widgetName: String?
        get() = null

    //Tab名称: 如 home_topic, home_topic
    val homeTab: String?
        get() = null

    //模块名称: 如 home_topic_us_top10, home_top_pick_top10
    val homeModuleName: String?
        get() = null

    //模块类型: 如 top10, top_promotion, topic
    val homeModuleType: String?
        get() = null

    //推送来源
    val pushSource: String?
        get() = null

    val dpChannel: String?
        get() = null

    //活动名称
    val campaignName: String?
        get() = null


    val pageJumpInfos: PageJumpInfos?
        get() = null

    /**
     * When pageJumpInfos is null this does nothing, and no info is stored under key.
     */
    fun savePageJumpInfo(key: Int) {
        pageJumpInfos?.let {
            PageInfoHelper.setInfo(it, key)
        }
    }

    val fromPageInfo: PageInfoData?
        get() = pageJumpInfos?.fromPage

    /**
     * The widget is read from componentName, which getPageInfoData fills from widgetName.
     */
    val fromWidget: String?
        get() = fromPageInfo?.componentName

    val fromHomeTab: String?
        get() = fromPageInfo?.homeTab

    val fromHomeModuleType: String?
        get() = fromPageInfo?.homeModuleType

    val fromHomeModule: String?
        get() = fromPageInfo?.homeModule

    /**
     * This stays null unless pageJumpInfos was set by the previous page.
     */
    val rootPageInfo: PageInfoData?
        get() = pageJumpInfos?.rootPage


}
