/*
 * Reloads the current chapter and restarts it as a fresh chapter session. Intro and cover assets
 * are prefetched first. The result is dropped if the scene, the session or the end-state token
 * changed in the meantime. Otherwise playback, auto-advance, overlays and pending rewards are
 * reset and the chapter entry is tracked as a replay.
 */
package com.calvatec.app.game

import com.calvatec.app.game.demo.DemoAssetRepository
import com.calvatec.app.game.usecase.ChapterLoadUseCase
import unnamed.ChapterContent
import unnamed.ChapterEndState
import unnamed.ChapterOverlayState
import unnamed.LoadingState2
import unnamed.coverResource
import unnamed.introClip

internal suspend fun GameViewModel.replayCurrentChapter(
    chapterLoadUseCase: ChapterLoadUseCase,
    scene: LoadingState2,
    sceneFingerprint: String,
    token: ChapterEndState,
    assets: DemoAssetRepository,
) {
    val loaded = chapterLoadUseCase.load()
    // getOrThrow makes a failed prefetch throw out of this function before any state is touched.
    ChapterContent.chapterOf(loaded.content).introClip()?.let { intro ->
        assets.prefetchIntro(intro.resource).getOrThrow()
    }
    ChapterContent.chapterOf(loaded.content).coverResource()?.let { config ->
        assets.prefetchCover(config).getOrThrow()
    }
    // The end state is compared by identity, so any newer end state, even an equal one, cancels
    // the replay.
    if (!isCurrentSession(scene) || currentSceneKey() != sceneFingerprint || chapterEndState.value !== token) return
    resetChapterPlayback()
    val chapterInstanceId = ++chapterInstanceCounter
    currentSession = LoadingState2(
        chapterInstanceId,
        loaded.runtime,
        loaded.content,
        scene.sourceId,
        GameDestination.CHAPTER_DEMO,
        epoch = sessionEpoch,
    )
    currentChapterContent.value = loaded.content
    currentChapterId = loaded.runtime.info.chapter.chapterId
    autoAdvanceJob?.cancel()
    autoAdvanceJob = null
    autoAdvanceGeneration++
    overlayState.value = ChapterOverlayState()
    chapterEndState.value = null
    pendingScene = null
    clearTransientState()
    pendingReward.value = null
    // The settlement version is raised by one, for example from 4 to 5, and the new value is
    // recorded in both fields.
    val chapterSettlementId = settlementVersion.value + 1L
    lastSettlementVersion = chapterSettlementId
    settlementVersion.value = chapterSettlementId
    analyticsPage = "settlement"
    analytics.trackChapterEnter(
        loaded.runtime.trackingId(),
        currentStory?.storyId,
        loaded.runtime.info.bookId,
        ChapterContent.chapterOf(loaded.content).id,
        (analyticsSource),
        (analyticsPath),
        analyticsPage,
        loaded.runtime.info.chapter.chapterId,
        loaded.runtime.info.chapterName,
        "replay",
        loaded.runtime.info.chapterIndex,
    )
}
