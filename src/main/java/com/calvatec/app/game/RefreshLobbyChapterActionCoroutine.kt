/*
 * Fetches chapter data for the lobby and writes one of three results into lobbyState: an
 * all-achieved state, a launchable chapter, or an error. isStillCurrent guards both the success
 * and failure paths, so a response that arrives after the script, request version or game key
 * changed never overwrites newer state.
 */
package com.calvatec.app.game

import com.calvatec.app.game.data.runtime.GameServerProtocolException
import kotlinx.coroutines.CancellationException
import unnamed.ChapterMatcher

private suspend fun GameViewModel.refreshLobbyChapterAction(
    scriptId: String,
    expectedGameKey: String,
    expectedVersion: Long,
) {
    // 请求期间脚本、请求版本或游戏标识变化时，结果不再适用。
    fun isStillCurrent(): Boolean =
        activeScriptId == scriptId &&
            lobbyRequestVersion.value == expectedVersion &&
            currentGameKey() == expectedGameKey

    try {
        val chapter = repository().fetchChapter(scriptId)
        // Checked after the suspending fetch and before any state is touched.
        if (!isStillCurrent()) return
        applyChapterInfo(chapter.chapterInfo)
        lastTaskStatus = chapter.taskStatus
        // An existing title is kept; otherwise the book title is used, unless it just repeats the
        // episode title or chapter id, in which case the title stays empty.
        val title = lobbyState.value.title.ifBlank {
            chapter.chapterInfo.bookTitle.takeUnless {
                it == chapter.chapterInfo.currentEpisodeTitle || it == chapter.chapterInfo.chapterId
            }.orEmpty()
        }
        // A null taskStatus counts as not all achieved.
        if (chapter.taskStatus?.allAchieved == true) {
            lobbyState.value = lobbyState.value.copy(
                title = title,
                lobbyChapter = null,
                isChapterActionLoading = false,
                chapterActionError = null,
                isAllAchieved = true,
            )
            return
        }
        // When no chapter matches, a protocol error is thrown so it goes through the shared
        // failure branch below.
        val launchableChapter = ChapterMatcher.findLaunchable(
            chapterCatalog.find(scriptId, expectedGameKey),
            chapter.chapters,
        ) ?: throw GameServerProtocolException("No published chapter is available")
        lobbyState.value = lobbyState.value.copy(
            title = title,
            lobbyChapter = launchableChapter,
            isChapterActionLoading = false,
            chapterActionError = null,
            isAllAchieved = false,
        )
    } catch (error: CancellationException) {
        // Rethrown so that cancellation is not recorded as a chapter action failure.
        throw error
    } catch (error: Throwable) {
        // Stale failures are dropped too; the error state keeps the previous title and chapter.
        if (!isStillCurrent()) return
        lobbyState.value = lobbyState.value.copy(
            isChapterActionLoading = false,
            chapterActionError = GameViewModel.errorOf(error),
        )
        GameViewModel.logEvent(
            "lobby_chapter_action",
            "status" to "FAILURE",
            "scriptId" to scriptId,
        )
    }
}
