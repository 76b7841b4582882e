/*
 * Refreshes the profile and turns any non-null refresh result into error info for handleError.
 */
package com.calvatec.app.profile.viewmodel

import unnamed.AppContextProvider

/** Refreshes the profile and reports the failure, if any. */
internal suspend fun ShopViewModel.refreshProfileReportingError() {
    val result = this.profileUseCase.refresh()
    // A null result means no failure, so nothing is reported.
    if (result != null) {
        this.handleError(
            AppContextProvider.toErrorInfo(result)
        )
    }
}
