/*
 * Holds a page's own page info and jump info, and answers the IPageInfo getters by reading fields
 * of the held page info, so each returns null while none is set. Jump info can be reloaded from a
 * saved Bundle key, and both values can be handed down to a child holder.
 */
package com.valvazo.base.base

import android.os.Bundle
import android.util.Log
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos
import com.valvazo.playhouse.model.util.PageInfoHelper

interface PageInfoHolder : IPageInfo {
    //当前页面信息
    fun setPageInfo(info: PageInfoData?)
    fun getPageInfo(): PageInfoData?

    //跳转信息
    fun jumpInfo(jumpInfos: PageJumpInfos?)
    val jumpInfos: PageJumpInfos?

    fun onPageShown() {}
    fun onPageHidden() {}

    override fun getPageJumpInfos(): PageJumpInfos? = jumpInfos

    override fun getPushSource(): String? {
        return getPageInfo()?.pushSource
    }

    override fun getDpChannel(): String? = getPageInfo()?.dpChannel
    override fun getHomeTab(): String? = getPageInfo()?.homeTab
    fun getHomeModule(): String? = getPageInfo()?.homeModule
    override fun getHomeModuleType(): String? = getPageInfo()?.homeModuleType
    fun getPageComponentName(): String? = getPageInfo()?.componentName
    override fun getCampaignName(): String? = getPageInfo()?.campaignName

    //从保存的状态中恢复跳转信息
    fun restoreJumpInfo(savedInstanceState: Bundle?) {
        // A null Bundle and a missing key both yield 0, and that 0 is passed to
        // PageInfoHelper.getInfo as is.
        val pageJumpInfoKey = savedInstanceState?.getInt("pageInfoJumpKey", 0) ?: 0
        val info = PageInfoHelper.getInfo(pageJumpInfoKey)
        jumpInfo(info)
    }

    fun passInfoToChild(child: PageInfoHolder) {
        // The child gets the resolved info, so a parent with no page info of its own still passes
        // on the fallback from resolvePageInfo.
        child.setPageInfo(resolvePageInfo())
        child.jumpInfo(jumpInfos)

        Log.d("passedInfo", "info:${child.getPageInfo()} jump:${child.jumpInfos} ")
    }
}
