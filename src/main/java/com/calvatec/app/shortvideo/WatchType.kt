/*
 * Two watch kinds, Image and Normal; @Keep keeps their names through code shrinking.
 */
package com.calvatec.app.shortvideo

import androidx.annotation.Keep

@Keep
enum class WatchType {
    Image,
    Normal

}
