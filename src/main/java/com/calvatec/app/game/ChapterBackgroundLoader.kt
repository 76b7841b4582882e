/*
 * Decides a chapter background state: no config gives Empty, a cached file is reused as Ready,
 * otherwise the image is loaded and becomes Ready or Failed.
 */
package com.calvatec.app.game

import com.calvatec.app.game.config.model.ResourceConfig
import com.calvatec.app.game.demo.DemoAssetRepository
import java.io.File
import unnamed.ChapterBackgroundState

private suspend fun ChapterBackgroundLoader(
    setChapterBackgroundState: (ChapterBackgroundState) -> Unit,
    chapterBackgroundConfig: ResourceConfig?,
    demoAssetRepository: DemoAssetRepository,
    cachedChapterBackgroundImage: File?
) {
    if (chapterBackgroundConfig == null) {
        setChapterBackgroundState(ChapterBackgroundState.Empty)
        return
    }
    // The cache is checked only once a config exists, so a cached file never overrides Empty.
    if (cachedChapterBackgroundImage != null) {
        setChapterBackgroundState(ChapterBackgroundState.Ready(cachedChapterBackgroundImage))
        return
    }
    demoAssetRepository.image(chapterBackgroundConfig)
        .map { file ->
            ChapterBackgroundState.Ready(file)
        }.getOrElse {
            // A failure without a message falls back to fixed text.
            ChapterBackgroundState.Failed(it.message ?: "Unable to load the chapter background")
        }.let(setChapterBackgroundState)
}
