/*
 * Suspends until the profile use case finishes loading, exactly as onAction1 does.
 */
package com.calvatec.app.shortvideo.recharge

private suspend fun PlayerRechargeViewModel.onAction2() {
    profileUseCase.load()
}
