/*
 * Turns a link Uri into navigation to the continue-play drama page. jump reads the sid parameter,
 * falls back to the sid entry of queryParamaters() when it is missing or empty, and stops if it is
 * still null. The id and a "deeplink" source go in a Bundle. An anonymous IPageInfo reports the
 * home page name along with the campaign and channel taken from the link.
 */
package com.calvatec.app.util

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.valvazo.playhouse.model.entity.PageDictionary
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo

class WatchEpisodeHandler : SRUrlJumper {
    override fun jump(activity: Activity, uri: Uri) {
        var epId: String? = uri.getQueryParameter("sid") //short id

        if (epId.isNullOrEmpty()) {
            val paramSet = uri.queryParamaters()
            epId = paramSet["sid"]
        }

        if (epId != null) {
            val media: String? = uri.getQueryParameter("campaign");
            // pid is used over media_source when both are present.
            val channelName: String? = uri.getQueryParameter("pid") ?: uri.getQueryParameter("media_source");

            val jumpBundle = Bundle().apply {
                putString("dramaId", epId)
                putString("from", "deeplink")
            }
            (object : IPageInfo {
                    override fun getPageName(): String = PageDictionary.HOME.value
                    override fun getCampaignName(): String? = media
                    override fun getDpChannel(): String? = channelName
                }).jumpTo(
                "/content/drama/continue_play",
                jumpBundle
            )
        }
    }
}
