/*
 * Builds cover states for a list of card packs in two phases. First it fills in covers already in
 * the memory cache or on disk and publishes them. Then it loads the rest in parallel through the
 * collector.
 */
package com.calvatec.app.game.memory

import com.calvatec.app.game.config.model.ResourceConfig
import com.calvatec.app.game.demo.DemoAssetRepository
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import unnamed.CardPackListState
import unnamed.CoverState

internal class GameMemoryCoverStatesLauncher(
    private val list: List<Pair<String, ResourceConfig?>>,
    private val cardPacks: MutableState<CardPackListState>,
    private val cache: MutableMap<Pair<String, ResourceConfig>, CoverState>,
    private val repository: DemoAssetRepository,
    private val stateHolder: MutableState<Map<String, CoverState>>
) {
    suspend fun run() {
        // Results start from the cached states of the current card pack list, so packs skipped
        // below keep those values.
        val results = cachedCoverStates(cardPacks.value.cardPacks).toMutableMap()
        val pending = mutableListOf<Pair<String, ResourceConfig>>()
        list.forEach { (cardPackId, config) ->
            if (config == null) return@forEach
            val key = cardPackId to config
            // Only Ready cache entries count, and a file found on disk is written back into the
            // cache.
            val state = cache[key] as? CoverState.Ready ?: repository.findCachedFile(config)?.let(CoverState::Ready)
            if (state != null) {
                cache[key] = state
                results[cardPackId] = state
            } else {
                pending += cardPackId to config
            }
        }
        // Publishing here lets stored covers appear before any download starts.
        stateHolder.value = results.toMap()
        // 最多同时加载 4 个封面，并等待全部加载结束。
        val semaphore = Semaphore(4)
        // coroutineScope returns only after every launched load has finished.
        coroutineScope {
            with(GameMemoryCoverStatesCollector(pending, repository, semaphore, cache, results, stateHolder)) {
                this@coroutineScope.run()
            }
        }
    }
}
