/*
 * Returns a screen state that combines the request key's profile and goods with the session, but
 * only when the request matches the given key.
 */
package com.calvatec.app.profile.usecase

internal suspend fun ProfileDataUseCase.buildScreenState(
    request: ProfileRequest,
    currentState: ProfileState,
    session: UserSession,
    key: ProfileKey,
): ProfileScreenState? {
    // Returns null when the request's timestamp differs from key.id.
    if (request.timestamp != key.id) return null
    val keyState = currentState[request.key]
    return ProfileScreenState(
        request = request,
        profile = keyState.profile,
        goods = keyState.goods,
        session = session,
        isOffline = request.error != null && request.timestamp > staleAfterMillis,
        key = key,
    )
}
