/*
 * Holds one popup's settings; condition() and position() turn its stored strings into enum
 * constants.
 */
package com.calvatec.app.util

import androidx.annotation.Keep

@Keep
data class PopupModel(

    var id: String,

    var imgUrl: String,

    var jumpUrl: String?,

    var startTime: String,

    var endTime: String,

    var popupPosition: String,

    var popupCondition: String,

    var popupCount: Int = 0,

    var sort: Int = 0,

    var limitCount: Int = 0,

    var limitPeriod: Int = 0,

    var buttonTitle: String,

    var conditionValue: String?
) {
    fun condition(): PopupConditions {
        // valueOf needs an exact, case-sensitive constant name and throws IllegalArgumentException
        // for any other string.
        return PopupConditions.valueOf(popupCondition)
    }

    fun position(): PopupPosition {
        // Same rule as condition(): "Home" resolves, "home" throws.
        return PopupPosition.valueOf(popupPosition)
    }
}
