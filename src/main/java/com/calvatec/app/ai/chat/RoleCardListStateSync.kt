/*
 * Suspending effect that stores a new value into a BooleanState only after the view model's
 * isRefreshing has gone true and then false.
 */
package com.calvatec.app.ai.chat

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import unnamed.BooleanState
import unnamed.RoleCardViewModel

private class RoleCardListStateSync(
  var `$newValue`: Any?,
  var `$state`: BooleanState,
  var `$viewModel`: RoleCardViewModel,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Equal values skip the wait entirely.
    if (this.`$newValue` == this.`$state`.value) {
      return
    } else {
      // Wait for a refresh to start and then to finish before committing the new value.
      snapshotFlow { this.`$viewModel`.isRefreshing }.filter { it }.first()
      snapshotFlow { this.`$viewModel`.isRefreshing }.filter { !it }.first()

      // Cancellation during either wait leaves the old value in place.
      this.`$state`.value = this.`$newValue`
    }
  }
}
