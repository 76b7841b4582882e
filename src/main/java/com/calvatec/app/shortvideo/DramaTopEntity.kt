/*
 * A text label paired with a mutable selected flag that starts false.
 */
package com.calvatec.app.shortvideo

import androidx.annotation.Keep

@Keep
data class DramaTopEntity(
    val text: String,
    var isSelected: Boolean = false
)
