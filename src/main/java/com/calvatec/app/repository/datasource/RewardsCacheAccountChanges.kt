package com.calvatec.app.repository.datasource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

// Recomputes the cache context whenever the account, its language or the device locale/time zone changes.
internal fun RewardsCacheContextProvider.accountLanguageAndTimeZoneChanges(
    accountChanges: Flow<*>,
    accountLanguageChanges: Flow<String>
) = combine(accountChanges, accountLanguageChanges, languageAndTimeZoneChanges()) { _, _, _ ->
    currentCacheContext()
}
