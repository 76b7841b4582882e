package com.calvatec.app.game.data.runtime

/** Keeps a chapter run's settlement on disk until the server has completed it. */
internal class GameServerRunPersistence(
    private val store: PendingSettlementStore = PendingSettlementStore(),
) {
    suspend fun load(ownerUserId: String, runKey: String) = loadPendingSettlement(store, ownerUserId, runKey)

    suspend fun save(settlement: GamePendingServerSettlement) = savePendingSettlement(store, settlement)

    suspend fun remove(ownerUserId: String, runKey: String) = removePendingSettlement(store, ownerUserId, runKey)

    suspend fun pending(ownerUserId: String) = pendingSettlements(store, ownerUserId)
}
