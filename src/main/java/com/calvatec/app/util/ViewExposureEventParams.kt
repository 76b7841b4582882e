/*
 * Holds a shared tab name and drama category. Each non-empty tag name is stored with a "tab_"
 * prefix, while null or empty values are stored unchanged.
 */
package com.calvatec.app.util

object ViewExposureEventParams {
    var tagName: String? = ""
        set(value) {
            field = if (value.isNullOrEmpty()) {
                value
            } else {
                "tab_$value"
            }
        }

    var dramaCategory: String? = ""
}
