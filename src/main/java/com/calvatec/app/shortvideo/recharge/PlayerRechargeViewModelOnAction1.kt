/*
 * Reloads the profile by suspending on the profile use case's load call.
 */
package com.calvatec.app.shortvideo.recharge

private suspend fun PlayerRechargeViewModel.onAction1() {
    profileUseCase.load()
}
