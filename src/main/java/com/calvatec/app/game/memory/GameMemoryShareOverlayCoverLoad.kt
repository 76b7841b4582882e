/*
 * Loads the memory cover for the share overlay into shared state.
 */
package com.calvatec.app.game.memory

import com.calvatec.app.game.config.model.ResourceConfig
import com.calvatec.app.game.demo.DemoAssetRepository
import androidx.compose.runtime.MutableState
import java.io.File

// 加载分享覆盖层的封面。
internal class GameMemoryShareOverlayCoverLoad(
    private val config: ResourceConfig?,
    private val repository: DemoAssetRepository,
    private val result: MutableState<Result<File>?>
) {

    // 没有封面配置时返回失败结果。
    suspend fun run() {
        // A missing config gives a failed Result holding an IllegalStateException, so this call
        // never leaves the state null.
        result.value =
            config?.let { sourceConfig -> repository.image(sourceConfig) }
                ?: Result.failure(IllegalStateException("Memory cover is unavailable"))
    }
}
