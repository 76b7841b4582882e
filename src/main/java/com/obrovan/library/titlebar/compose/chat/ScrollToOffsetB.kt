/*
 * Animates this ScrollState to an offset, like scrollToOffsetA.
 */
package com.obrovan.library.titlebar.compose.chat

import androidx.compose.foundation.ScrollState

suspend fun ScrollState.scrollToOffsetB(offset: Int) {
    animateScrollTo(offset)
}
