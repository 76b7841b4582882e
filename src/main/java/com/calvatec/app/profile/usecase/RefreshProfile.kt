/*
 * Reloads the profile by collecting the repository flow into a ProfileCollector tagged with a new
 * request id, then clears the profile request if it is still loading.
 */
package com.calvatec.app.profile.usecase

import com.calvatec.app.profile.model.ProfileRequestStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal suspend fun ProfileDataUseCase.refreshProfile(scope: CoroutineScope) {
    val config = repository.settings.config.value
    // Ids come from the same requestCounter that goods refreshes use, so an id never matches both.
    val requestId = requestCounter.incrementAndGet()
    try {
        repository.loadProfile().collect(
            ProfileCollector(
                useCase = this,
                config = config,
                scope = scope,
                requestId = requestId,
            ),
        )
    } finally {
        // Reset the request only if it is still this one and still loading.
        dataState.update { current ->
            if (
                current.profile.id == requestId &&
                current.profile.status == ProfileRequestStatus.LOADING
            ) {
                // The profile request state is replaced as a whole, while goods keeps its data and
                // resets only its request.
                current.copy(profile = RequestState())
            } else {
                current
            }
        }
    }
}
