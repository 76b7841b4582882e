/*
 * Moves the gesture cursor to a target, either at once or through a five-second frame-driven
 * morph. Early exits cover a disposed host, a paused target when an instant swap is wanted, an
 * identical id, immediate live states, and a suppressed jump that matches the current position and
 * node. Otherwise pendingMorph stays true while animation.progress rises and falls, and
 * finishCursor always clears both.
 */
package com.calvatec.app.game.demo

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import unnamed.GameCursor
import unnamed.HotspotAnimationState
import unnamed.LiveGestureState
import unnamed.NodeJumpEvent
import unnamed.NodeSnapshot
import unnamed.PausedGestureState
import unnamed.ProgressFrame

private suspend fun CoroutineScope.runCursorTransition(
  replaceRippleWithInstantCursor: Boolean,
  target: GameCursor,
  disposed: MutableState<Boolean>,
  animation: HotspotAnimationState,
  pendingMorph: MutableState<Boolean>,
  gestureCursor: MutableState<GameCursor>,
  source: MutableState<NodeSnapshot>,
  shadowNode: MutableState<NodeSnapshot>,
  suppressJump: MutableState<NodeJumpEvent?>,
  positionMs: MutableState<Long>,
) {
  fun finishCursor() {
    animation.progress = 0f
    pendingMorph.value = false
  }

  if (disposed.value) {
    finishCursor()
    return
  }
  if (replaceRippleWithInstantCursor && target is PausedGestureState) {
    finishCursor()
    return
  }
  // With the same id, only the value is refreshed and no morph runs.
  if (gestureCursor.value.id == target.id) {
    gestureCursor.value = target
    shadowNode.value = source.value
    finishCursor()
    return
  }

  val currentCursor = gestureCursor.value
  val jumpState = suppressJump.value
  // True only when a jump event exists and matches the current position, node id and index.
  val skippingShadowJump =
    jumpState?.let { jump ->
      val position = positionMs.value
      val snapshot = source.value
      jump.positionMs == position && jump.nodeId == snapshot.nodeId && jump.index == snapshot.index
    } == true
  // The last clause also takes the instant path when both cursors are live or both are not.
  if ((currentCursor is LiveGestureState && currentCursor.immediate)
    || (target is LiveGestureState && target.immediate)
    || skippingShadowJump
    || currentCursor is LiveGestureState == target is LiveGestureState
  ) {
    gestureCursor.value = target
    shadowNode.value = source.value
    finishCursor()
    return
  }
  // The source is captured before the loop, so shadowNode gets this starting snapshot even if
  // source changes during the morph.
  val startGestureId = source.value
  pendingMorph.value = true
  var startedAtNanos: Long? = null
  var switched = false
  try {
    while (true) {
      val now = withFrameNanos { it }
      // The first frame fixes the start time, so elapsed is zero on it.
      val startedNanos = startedAtNanos ?: now.also { startedAtNanos = it }
      val elapsedMs = ((now - startedNanos) / 1_000_000L).coerceAtLeast(0L)
      // 1.5 s fade in, 2 s hold with the cursor swapped, 1.5 s fade out.
      val frame = when {
        elapsedMs < 1500L -> ProgressFrame(elapsedMs / 1500f, false, false)
        elapsedMs < 3500L -> ProgressFrame(1f, true, false)
        // At 4250 ms this gives 1 - 750/1500 = 0.5.
        elapsedMs < 5000L -> ProgressFrame(1f - (elapsedMs - 3500L) / 1500f, true, false)
        else -> ProgressFrame(0f, true, true)
      }
      // The swap happens once, on the first frame at or after 1500 ms.
      if (frame.swapCursor && !switched) {
        gestureCursor.value = target
        shadowNode.value = startGestureId
        switched = true
      }
      animation.progress = frame.morphProgress
      if (frame.completed) {
        gestureCursor.value = target
        shadowNode.value = startGestureId
        break
      }
    }
  } finally {
    // Runs on completion, cancellation or failure, so progress and pendingMorph are always reset.
    finishCursor()
  }
}
