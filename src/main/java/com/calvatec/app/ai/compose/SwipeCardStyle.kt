package com.calvatec.app.ai.compose

import androidx.compose.ui.Modifier

/** A swipe card's picture: rounded, with the bottom-right step cut out where the chat button sits. */
fun swipeCardStyle(modifier: Modifier): Modifier = modifier.clipExactRightBottomSShape()
