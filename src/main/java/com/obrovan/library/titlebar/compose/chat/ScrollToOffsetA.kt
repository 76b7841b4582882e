/*
 * Extension that animates this ScrollState to a pixel offset.
 */
package com.obrovan.library.titlebar.compose.chat

import androidx.compose.foundation.ScrollState

suspend fun ScrollState.scrollToOffsetA(offset: Int) {
    animateScrollTo(offset)
}
