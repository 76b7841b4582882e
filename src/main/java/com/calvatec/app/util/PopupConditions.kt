/*
 * Enum of popup conditions, each paired with a distinct integer type from 0 to 5.
 */
package com.calvatec.app.util

import androidx.annotation.Keep

@Keep
enum class PopupConditions(val type: Int) {
    Default(0),
    OnBack(1),
    ActiveTrigger(2),
    CancelRecharge(3),
    CancelPayment(4),
    FirstLaunch(5),
}
