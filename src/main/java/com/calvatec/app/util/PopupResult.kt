/*
 * Wraps a nullable list of popups, so callers must handle null.
 */
package com.calvatec.app.util

import androidx.annotation.Keep

@Keep
data class PopupResult(

    val popups: List<PopupModel>?
)
