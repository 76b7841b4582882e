/*
 * Loads the optional voice audio for a four-star memory video into shared state.
 */
package com.calvatec.app.game.memory

import com.calvatec.app.game.config.model.ResourceConfig
import com.calvatec.app.game.demo.DemoAssetRepository
import androidx.compose.runtime.MutableState
import java.io.File

// 加载记忆视频的可选语音资源。
internal class FourStarMemoryVoiceLoad(
    private val config: ResourceConfig?,
    private val repository: DemoAssetRepository,
    private val result: MutableState<Result<File>?>
) {

    // 没有语音配置时清空结果。
    suspend fun run() {
        if (config == null) {
            // Null here means there is no voice at all, unlike a failure Result, and it replaces
            // any result left from an earlier config.
            result.value = null
            return
        }
        result.value = repository.audio(config)
    }
}
