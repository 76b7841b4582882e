/*
 * Clears the reset flag once position passes zero; zero or negative positions leave it untouched.
 */
package com.calvatec.app.game.demo

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.resetWhenPositive(
  positionMs: MutableState<Long>,
  reset: MutableState<Boolean>,
) {
  if (positionMs.value > 0L) reset.value = false
}
