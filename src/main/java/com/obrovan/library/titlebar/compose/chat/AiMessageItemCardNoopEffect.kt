/*
 * Takes the scroll state but does no work when called.
 */
package com.obrovan.library.titlebar.compose.chat

import unnamed.ScrollPositionState

internal fun aiMessageItemCardNoopEffect(
    scrollState: ScrollPositionState
) {
}
