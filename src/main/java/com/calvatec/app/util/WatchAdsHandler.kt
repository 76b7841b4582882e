/*
 * Implements SRUrlJumper by reading the id query parameter from the given Uri.
 */
package com.calvatec.app.util

import android.app.Activity
import android.net.Uri

class WatchAdsHandler : SRUrlJumper {
    override fun jump(activity: Activity, uri: Uri) {
        val ad_id = uri.getQueryParameter("id")
    }
}
