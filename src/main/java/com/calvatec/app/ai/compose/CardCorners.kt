package com.calvatec.app.ai.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/** The rounded corners of a swipe card (the same 20dp as the card stack clips its cards to). */
fun Modifier.cardCorners(): Modifier = this.clip(RoundedCornerShape(20.dp))
