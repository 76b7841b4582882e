/*
 * Callback object that asks the view model to refresh when invoked.
 */
package com.calvatec.app.ai.chat

import unnamed.RoleCardViewModel

private class RoleCardRefreshAction(var `$viewModel`: RoleCardViewModel) : Function0<Unit> {
  override operator fun invoke() {
    this.`$viewModel`.refresh()
  }
}
