/*
 * Closes a revealed item on any interaction from the source by clearing the open request, which
 * swipeToRevealItemEffect then passes to the drag state.
 */
package com.obrovan.library.titlebar.compose.item

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState

suspend fun swipeToRevealStateEffect(
    interactionSource: MutableInteractionSource,
    animateScrollToOffsetBooleanState: MutableState<Boolean>,
    isRevealedBooleanState: MutableState<Boolean>
) {
    interactionSource.interactions.collect { _ ->
        // 收到交互：如果当前展开就关闭
        if (isRevealedBooleanState.value) {
            animateScrollToOffsetBooleanState.value = false
        }
    }
}
