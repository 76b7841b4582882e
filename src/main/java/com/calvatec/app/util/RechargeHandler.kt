/*
 * Handles a jump by calling ShopActivity.start2 with the activity; the uri is unused.
 */
package com.calvatec.app.util

import android.app.Activity
import android.net.Uri

import com.calvatec.app.profile.activity.ShopActivity

class RechargeHandler: SRUrlJumper {
    override fun jump(activity: Activity, uri: Uri) {
        ShopActivity.start2(activity)
    }
}
