package com.calvatec.app.game.data.runtime

import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.sync.Mutex
import unnamed.PathUtils

/**
 * The on-disk store of chapter settlements still to be sent: per owner an index of run keys and
 * one JSON body a run. Readers and writers hold the shared mutex.
 */
internal class PendingSettlementStore {
    val codec = Codec()

    fun index(ownerUserId: String): GamePendingSettlementIndex =
        PathUtils.getString(indexKey(ownerUserId))
            ?.let { codec.decode(it, GamePendingSettlementIndex::class.java) }
            ?: GamePendingSettlementIndex()

    fun loadSettlement(ownerUserId: String, runKey: String): GamePendingServerSettlement {
        val body = PathUtils.getString(settlementKey(ownerUserId, runKey))
            ?: throw IOException("Pending chapter settlement $runKey is missing")
        return codec.decode(body, GamePendingServerSettlement::class.java)
    }

    /** A null value removes the key. */
    fun write(key: String, value: String?) {
        if (!PathUtils.putString(key, value)) throw IOException("Unable to save pending chapter settlement")
    }

    class Codec {
        private val gson = Gson()

        fun encode(value: Any): String = gson.toJson(value)

        fun <T> decode(json: String, type: Class<T>): T = gson.fromJson(json, type)
    }

    companion object {
        val mutex = Mutex()

        fun indexKey(ownerUserId: String) = "game_pending_settlements_$ownerUserId"

        fun settlementKey(ownerUserId: String, runKey: String) = "game_pending_settlement_${ownerUserId}_$runKey"
    }
}

/** A settlement names its owner, run, chapter and request, and acknowledges no more events than it holds. */
internal fun GamePendingServerSettlement.requireValid() {
    require(ownerUserId.isNotBlank() && ownerUserId != "0") { "Settlement owner is missing" }
    require(runKey.isNotBlank() && chapterId.isNotBlank() && clientRequestId.isNotBlank()) { "Settlement identity is invalid" }
    require(acknowledgedEventCount in 0..events.size) { "Acknowledged event count is out of range" }
}
