/*
 * Describes a page for jump tracking: implementers give a page name and may override the optional
 * widget, tab, module, push, channel and campaign fields, which default to null. The getFrom and
 * getRoot accessors read the previous and root pages out of getPageJumpInfos.
 */
package com.valvazo.playhouse.model.entity.interfaces

import com.valvazo.playhouse.model.util.PageInfoHelper

interface IPageInfo {
    //页面名称
    fun getPageName(): String

    //功能名称, eg: playlet_popup, popup, navigation, search_box, search_recommend, search_content
    fun getWidgetName(): String? =
        null

    //Tab名称: 如 home_topic, home_topic
    fun getHomeTab(): String? =
        null

    //模块名称: 如 home_topic_us_top10, home_top_pick_top10
    fun getHomeModuleName(): String? =
        null

    //模块类型: 如 top10, top_promotion, topic
    fun getHomeModuleType(): String? =
        null

    //推送来源
    fun getPushSource(): String? =
        null

    fun getDpChannel(): String? =
        null

    //活动名称
    fun getCampaignName(): String? =
        null


    fun getPageJumpInfos(): PageJumpInfos? =
        null

    /**
     * Skipped when getPageJumpInfos returns null; otherwise hands the infos and key to
     * PageInfoHelper.setInfo.
     */
    fun savePageJumpInfo(key: Int) {
        getPageJumpInfos()?.let {
            PageInfoHelper.setInfo(it, key)
        }
    }

    /**
     * Each accessor below yields null when there are no jump infos.
     */
    fun getFromPageInfo(): PageInfoData? =
        getPageJumpInfos()?.fromPage

    fun getFromWidget(): String? =
        getFromPageInfo()?.componentName

    fun getFromHomeTab(): String? =
        getFromPageInfo()?.homeTab

    fun getFromHomeModuleType(): String? =
        getFromPageInfo()?.homeModuleType

    fun getFromHomeModule(): String? =
        getFromPageInfo()?.homeModule

    fun getRootPageInfo(): PageInfoData? =
        getPageJumpInfos()?.rootPage


}
