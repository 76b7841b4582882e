/*
 * Loads the main video's background into shared state, picking the repository call by the useCache
 * flag.
 */
package com.calvatec.app.game.memory

import com.calvatec.app.game.demo.DemoAssetRepository
import androidx.compose.runtime.MutableState
import java.io.File
import unnamed.ThreeStarMemoryLoadSource

// 按开关加载主视频背景的图片或视频。
internal class ThreeStarMemoryBackgroundLoad(
    private val useCache: Boolean,
    private val repository: DemoAssetRepository,
    private val source: ThreeStarMemoryLoadSource,
    private val result: MutableState<Result<File>?>
) {

    suspend fun run() {
        result.value = when {
            // With useCache false, source.background loads as an image; with it true, the same
            // config loads as a video.
            !useCache -> repository.image(source.background)
            else -> repository.video(source.background)
        }
    }
}
