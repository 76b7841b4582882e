/*
 * While holding the shared mutex, takes the run key out of the owner's index and then writes null
 * into that run's settlement slot.
 */
package com.calvatec.app.game.data.runtime

import kotlinx.coroutines.sync.withLock

internal suspend fun removePendingSettlement(
  persistence: PendingSettlementStore,
  ownerUserId: String,
  runKey: String,
) = PendingSettlementStore.mutex.withLock {
  val index = persistence.index(ownerUserId)
  if (runKey in index.runKeys) {
    persistence.write(
      PendingSettlementStore.indexKey(ownerUserId),
      persistence.codec.encode(GamePendingSettlementIndex(index.runKeys.filter { it != runKey })),
    )
  }
  // This runs even when the key was never indexed.
  persistence.write(PendingSettlementStore.settlementKey(ownerUserId, runKey), null)
}
