/*
 * Syncs view model playback with the repository once a source is loaded; a null loaded value does
 * nothing.
 */
package com.calvatec.app.game.demo

import androidx.compose.runtime.MutableState
import com.calvatec.app.game.GameViewModel
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.startPlaybackWhenLoaded(
  viewModel: GameViewModel,
  repository: DemoAssetRepository,
  loadedSource: MutableState<*>,
  positionMs: MutableState<Long>,
) {
  // Passes the current position, so playback syncs to the stored time.
  if (loadedSource.value != null) viewModel.syncPlayback(repository, positionMs.value)
}
