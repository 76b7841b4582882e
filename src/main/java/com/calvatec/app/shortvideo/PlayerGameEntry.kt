/*
 * A nullable jump scheme, kept intact by @Keep during code shrinking.
 */
package com.calvatec.app.shortvideo

import androidx.annotation.Keep

@Keep
data class PlayerGameEntry(
    val jumpScheme: String? = null
)
