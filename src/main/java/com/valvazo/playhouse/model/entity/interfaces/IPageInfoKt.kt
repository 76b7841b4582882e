/*
 * Turns an IPageInfo into a PageInfoData snapshot and packs it, with the inherited root page, into
 * a Bundle under an integer key from PageInfoHelper.
 */
@file:JvmName("IPageInfoKt")

package com.valvazo.playhouse.model.entity.interfaces

import android.os.Bundle

import com.valvazo.playhouse.model.util.PageInfoHelper

fun IPageInfo.getPageInfoData(): PageInfoData {
    return PageInfoData(
        getPageName(),
        getWidgetName(),
        getHomeTab(),
        getHomeModuleName(),
        getHomeModuleType(),
        getPushSource(),
        getDpChannel(),
        getCampaignName()
    )
}

fun IPageInfo.buildJumpBundle(extras: Bundle? = null): Bundle {
    val pageInfo = getPageInfoData()
    /**
     * 如果没有上一级的 rootPage，则本身就是根页面 rootPage == fromPage
     * 否则 rootPage 继承上一级
     */
    val rootPage = getPageJumpInfos()?.rootPage ?: pageInfo
    val pageJumpInfos = PageJumpInfos(
        fromPage = pageInfo, rootPage = rootPage,
    )
    val key = PageInfoHelper.setInfo(pageJumpInfos)

    // The caller's extras bundle is modified and returned itself, not copied.
    val bundle = extras ?: Bundle()
    // A key of 0 writes no entry into the bundle.
    if (key != 0) {
        bundle.putInt("pageInfoJumpKey", key)
    }
    return bundle
}
