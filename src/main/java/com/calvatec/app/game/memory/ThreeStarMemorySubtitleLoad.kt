/*
 * Fetches the subtitle file named by the three-star load source and stores the success or failure
 * Result in the shared state, which this call never sets to null.
 */
package com.calvatec.app.game.memory

import com.calvatec.app.game.demo.DemoAssetRepository
import androidx.compose.runtime.MutableState
import java.io.File
import unnamed.ThreeStarMemoryLoadSource

// 加载记忆播放的字幕。
internal class ThreeStarMemorySubtitleLoad(
    private val repository: DemoAssetRepository,
    private val source: ThreeStarMemoryLoadSource,
    private val result: MutableState<Result<File>?>
) {

    suspend fun run() {
        result.value = repository.subtitles(source.subtitle)
    }
}
