/*
 * Packs a set and a flag into RewardsFloatingEntryUiState unchanged; invoke is marked suspend but
 * never suspends.
 */
package com.calvatec.app.rewards.viewmodel

import unnamed.RewardsFloatingEntryUiState

// Combines the set and the flag into the UI state.
internal object RewardsFloatingEntryViewModelUiState3 {
    suspend operator fun invoke(set: Set<*>, flag: Boolean): RewardsFloatingEntryUiState {
        return RewardsFloatingEntryUiState(set, flag)
    }
}
