/*
 * Holding the shared mutex, validates a settlement, enforces the per-owner cap, writes the
 * settlement body, and adds the run key to the index only if it is new.
 */
package com.calvatec.app.game.data.runtime

import java.io.IOException
import kotlinx.coroutines.sync.withLock

internal suspend fun savePendingSettlement(
  persistence: PendingSettlementStore,
  settlement: GamePendingServerSettlement,
) = PendingSettlementStore.mutex.withLock {
  settlement.requireValid()
  val index = persistence.index(settlement.ownerUserId)
  // At most 32 settlements may wait per owner; a new run key beyond that is refused.
  if (
    settlement.runKey !in index.runKeys && index.runKeys.size >= 32
  ) {
    throw IOException("Pending chapter settlements are full; retry existing settlements first")
  }
  // The body is written before the index entry. Re-saving a key already in the index only
  // overwrites its body, so with 32 keys stored, an existing key still saves while a new one
  // throws.
  persistence.write(
    PendingSettlementStore.settlementKey(settlement.ownerUserId, settlement.runKey),
    persistence.codec.encode(settlement),
  )
  if (settlement.runKey !in index.runKeys) {
    persistence.write(
      PendingSettlementStore.indexKey(settlement.ownerUserId),
      persistence.codec.encode(GamePendingSettlementIndex(index.runKeys + settlement.runKey)),
    )
  }
}
