/*
 * Sets the icon state to SEND when the text flag is true, otherwise to INSPIRATION.
 */
package com.obrovan.library.titlebar.compose.chat

import unnamed.PlaybackStateSource
import unnamed.BooleanState

internal fun aiChatInputBarIconStateEffect(
    hasText: PlaybackStateSource,
    iconState: BooleanState
) {
    iconState.value = if (hasText.value as Boolean) IconState.SEND else IconState.INSPIRATION
}
