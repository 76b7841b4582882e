/*
 * Turns one card pack's cover into a CoverState. It first tries a stored file, otherwise downloads
 * under a shared semaphore. It then records the outcome in the shared cache, the per-pack results
 * map and the observable state.
 */
package com.calvatec.app.game.memory

import com.calvatec.app.game.config.model.ResourceConfig
import com.calvatec.app.game.demo.DemoAssetRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import androidx.compose.runtime.MutableState
import unnamed.CoverState

internal class GameMemoryCoverStateLoad(
    private val cardPackId: String,
    private val config: ResourceConfig,
    private val repository: DemoAssetRepository,
    private val semaphore: Semaphore,
    private val cache: MutableMap<Pair<String, ResourceConfig>, CoverState>,
    private val results: MutableMap<String, CoverState>,
    private val stateHolder: MutableState<Map<String, CoverState>>
) {
    suspend fun run() {
        val key = cardPackId to config
        // 读取已有文件出错时按未命中处理，取消仍向上抛出。
        val cachedFile = try {
            repository.cachedImage(config)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
        // Only the download path takes a permit, so a stored hit never waits behind other covers.
        val state = cachedFile?.let(CoverState::Ready) ?: semaphore.withPermit {
            repository.image(config)
                .fold(onSuccess = CoverState::Ready, onFailure = { CoverState.Failed })
        }
        (state as? CoverState.Ready)?.let { cache[key] = it }
        results[cardPackId] = state
        // A fresh copy is published after each cover, so observers get a new map each time.
        stateHolder.value = results.toMap()
    }
}
