/*
 * Starts one cover load per pending card pack as a child of the calling scope. All loads share one
 * semaphore, the cache, the results map and the state holder.
 */
package com.calvatec.app.game.memory

import com.calvatec.app.game.config.model.ResourceConfig
import com.calvatec.app.game.demo.DemoAssetRepository
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import unnamed.CoverState

internal class GameMemoryCoverStatesCollector(
    private val pending: List<Pair<String, ResourceConfig>>,
    private val repository: DemoAssetRepository,
    private val semaphore: Semaphore,
    private val cache: MutableMap<Pair<String, ResourceConfig>, CoverState>,
    private val results: MutableMap<String, CoverState>,
    private val stateHolder: MutableState<Map<String, CoverState>>
) {
    /**
     * Needs a CoroutineScope receiver. It returns once every load is launched, and the caller's
     * scope does the waiting, because it cannot finish before its children.
     */
    suspend fun CoroutineScope.run() {
        pending.forEach { (cardPackId, config) ->
            launch { GameMemoryCoverStateLoad(cardPackId, config, repository, semaphore, cache, results, stateHolder).run() }
        }
    }
}
