/*
 * Retry callback that simply triggers the view model's refresh when invoked.
 */
package com.calvatec.app.ai.chat

import unnamed.RoleCardViewModel

private class RoleCardRetryAction(var `$viewModel`: RoleCardViewModel) : Function0<Unit> {
  override operator fun invoke() {
    this.`$viewModel`.refresh()
  }
}
