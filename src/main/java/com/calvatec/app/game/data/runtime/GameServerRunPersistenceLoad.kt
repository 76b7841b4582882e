/*
 * Reads one owner's pending settlement while holding the shared store mutex, and returns null
 * without reading when the run key is not in the index.
 */
package com.calvatec.app.game.data.runtime

import kotlinx.coroutines.sync.withLock

internal suspend fun loadPendingSettlement(
  persistence: PendingSettlementStore,
  ownerUserId: String,
  runKey: String,
): GamePendingServerSettlement? = PendingSettlementStore.mutex.withLock {
  val index = persistence.index(ownerUserId)
  if (runKey in index.runKeys) persistence.loadSettlement(ownerUserId, runKey) else null
}
