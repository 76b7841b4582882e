/*
 * Keeps the revealed flag in step with the drag state: it is true only when the drag has settled
 * open, opening was requested and the item is unlocked.
 */
package com.obrovan.library.titlebar.compose.item

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

suspend fun swipeToRevealFlowEffect(
    draggableState: AnchoredDraggableState<Boolean>,
    animateScrollToOffsetBooleanState: MutableState<Boolean>,
    isLockedBooleanState: MutableState<Boolean>,
    isRevealedBooleanState: MutableState<Boolean>
) {
    // 把拖动停靠的结果同步到展开状态
    snapshotFlow {
        // snapshotFlow emits only when this combined result changes.
        draggableState.settledValue && animateScrollToOffsetBooleanState.value && !isLockedBooleanState.value
    }
        .collect { revealed: Boolean ->
            isRevealedBooleanState.value = revealed
        }
}
