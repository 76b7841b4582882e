/*
 * Opens a script chosen directly. If flagged, it first refreshes the script revision, then loads
 * the script's detail and makes it current, resetting page and chapter state. Lobby picks only
 * mark openedFromLobby, while other picks also set the navigation target and finish selection.
 */
package com.calvatec.app.game

private class SelectDirectScriptAction(
    private val viewModel: GameViewModel,
    private val source: CharacterSelectionSource,
    private val scriptId: String
) {
    suspend operator fun invoke(clickCharacterSelectedAtUnixMillis: Long) {
        if (viewModel.needsScriptRefresh) {
            val revisionBeforeRefresh = viewModel.scriptRevision
            val refreshed = viewModel.repository().loadScriptPages(1, "")
            // A refresh during which the stored revision changed is logged as a failure and
            // aborts the selection.
            if (viewModel.scriptRevision != revisionBeforeRefresh) {
                ErrorLogger.fail("Script selection refresh returned a stale revision")
                return
            }
            viewModel.scriptRevision = refreshed.revision
            viewModel.needsScriptRefresh = false
        }
        val revision = viewModel.scriptRevision
        if (source == CharacterSelectionSource.LOBBY) {
            viewModel.openedFromLobby = true
        }
        val (info, detailRevision) = viewModel.repository().loadScriptDetail(scriptId, revision)
        // A detail loaded under a revision that has since changed is discarded before any state is
        // touched.
        if (viewModel.scriptRevision != detailRevision) return
        viewModel.applyScriptInfo(info)
        viewModel.scriptRevision = detailRevision
        viewModel.currentScriptId = info.id
        viewModel.pageNumber = "0"
        viewModel.storyEntryState.value = viewModel.storyEntryState.value.copy(currentScriptId = info.id)
        viewModel.chapterCatalogState.value = viewModel.chapterCatalogState.value.copy(
            canAsk = true,
            title = info.title,
            visibleChapterId = null
        )
        // A fresh event value is posted on every successful pick.
        viewModel.navigationEvent.value = DefaultFlowValue()
        if (source != CharacterSelectionSource.LOBBY) {
            viewModel.navigationTarget = "chapter_list_into_stripe_list_page"
            viewModel.finishScriptSelection()
        }
    }
}
