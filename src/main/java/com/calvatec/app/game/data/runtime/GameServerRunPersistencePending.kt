/*
 * Loads every settlement listed in the owner's index, in index order, while holding the shared
 * mutex; an empty index gives an empty list.
 */
package com.calvatec.app.game.data.runtime

import kotlinx.coroutines.sync.withLock

internal suspend fun pendingSettlements(
  persistence: PendingSettlementStore,
  ownerUserId: String,
): List<GamePendingServerSettlement> = PendingSettlementStore.mutex.withLock {
  persistence.index(ownerUserId).runKeys.map { key ->
    persistence.loadSettlement(ownerUserId, key)
  }
}
