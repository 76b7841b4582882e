/*
 * Sends a single ReloadAction through the view model's actions sink.
 */
package com.calvatec.app.shortvideo.recharge

import unnamed.ReloadAction

private suspend fun PlayerRechargeViewModel.onAction3() {
    actions.send(ReloadAction)
}
