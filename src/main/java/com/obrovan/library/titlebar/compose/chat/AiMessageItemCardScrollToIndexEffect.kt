/*
 * Scrolls with a spring by the index minus the current offset; for example, index 10 at offset 4
 * scrolls by 6.
 */
package com.obrovan.library.titlebar.compose.chat

import androidx.compose.foundation.gestures.animateScrollBy
import unnamed.ScrollPositionState
import unnamed.SpringMotionSpec

internal suspend fun aiMessageItemCardScrollToIndexEffect(
    index: Int,
    scrollState: ScrollPositionState
) {
    scrollState.animateScrollBy(
        value = (index - scrollState.offset()).toFloat(),
        animationSpec = SpringMotionSpec(null, 7)
    )
}
