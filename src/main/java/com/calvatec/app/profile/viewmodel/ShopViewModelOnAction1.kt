/*
 * Runs profileUseCase.refresh and discards its result, so failures go unreported.
 */
package com.calvatec.app.profile.viewmodel

/** Refreshes the profile and ignores the outcome. */
internal suspend fun ShopViewModel.refreshProfile() {
    this.profileUseCase.refresh()
}
