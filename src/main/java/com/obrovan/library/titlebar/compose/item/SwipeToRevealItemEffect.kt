/*
 * Passes each requested reveal target to the drag state, with collectLatest abandoning an older
 * request once a newer target arrives.
 */
package com.obrovan.library.titlebar.compose.item

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.c
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest

suspend fun swipeToRevealItemEffect(
    animateScrollToOffsetBooleanState: MutableState<Boolean>,
    draggableState: AnchoredDraggableState<Boolean>,
    isLockedBooleanState: MutableState<Boolean>,
    editModeBooleanState: MutableState<Boolean>
) {
    snapshotFlow { animateScrollToOffsetBooleanState.value }
        .collectLatest { target: Boolean ->
            val isLocked: Boolean = isLockedBooleanState.value
            val editMode: Boolean = editModeBooleanState.value

            // “锁定时 ignoring 滑动”或“编辑态屏蔽滑动”
            if (target && (isLocked || editMode)) return@collectLatest

            draggableState.c(target)
        }
}
