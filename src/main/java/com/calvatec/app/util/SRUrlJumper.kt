/*
 * Defines a contract for handlers that act on a URI jump, given the current activity.
 */
package com.calvatec.app.util

import android.app.Activity
import android.net.Uri

interface SRUrlJumper {
    fun jump(activity: Activity, uri: Uri)
}
