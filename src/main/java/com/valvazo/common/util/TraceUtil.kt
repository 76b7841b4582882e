/*
 * Opens and closes Android trace sections only in debug builds and swallows any exception from the
 * trace calls; each begin needs a matching end on the same thread.
 */
package com.valvazo.common.util

object TraceUtil {
    fun begin(tag: String) {
        if (AppUtils.isDebug()) {
            try {
                android.os.Trace.beginSection(tag)
            } catch (e: Exception) {

            }
        }

    }

    fun end() {
        if (AppUtils.isDebug()) {
            try {
                android.os.Trace.endSection()
            } catch (e: Exception) {

            }
        }
    }

    const val APP_CREATE_TIME = "app_create_total"
}
