/*
 * When there is no duration, it zeroes hotspot progress and also zeroes the progress animation if
 * no start time is recorded; a set duration changes nothing.
 */
package com.calvatec.app.game.demo

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import unnamed.HotspotAnimationState

private suspend fun CoroutineScope.resetHotspots(
  durationMs: Long?,
  animation: HotspotAnimationState,
  hotspotStartedAtMs: MutableState<Long?>,
  progressAnimation: HotspotAnimationState,
) {
  if (durationMs == null) {
    animation.progress = 0f
    if (hotspotStartedAtMs.value == null) progressAnimation.progress = 0f
  }
}
