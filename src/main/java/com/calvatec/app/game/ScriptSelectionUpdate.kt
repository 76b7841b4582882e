/*
 * Applies a finished script page load to GameViewModel only while it is still current, meaning the
 * same request id, the character-select screen and a matching revision. Every page's info is
 * registered, then the selected page becomes the current script.
 */
package com.calvatec.app.game

private class ScriptSelectionUpdate(
    private val expectedId: Long,
    private val viewModel: GameViewModel,
    private val selection: ScriptPageResult
) {
    suspend operator fun invoke() {
        val revision = selection.revision
        // Stale results are dropped without notice.
        if (
            expectedId != viewModel.scriptRequestId.value ||
            viewModel.destination.value != GameDestination.CHARACTER_SELECT ||
            viewModel.scriptRevision != revision
        ) return
        viewModel.scriptRevision = revision
        viewModel.needsScriptRefresh = false
        selection.pages.forEach { viewModel.applyScriptInfo(it.info) }
        val first = selection.pages.firstOrNull { it.selected }?.info
        viewModel.storyEntryState.value = viewModel.storyEntryState.value.copy(currentScriptId = first?.id)
        val firstId = first?.id.orEmpty()
        // Page and chapter state reset only when the script changes. With no selected page,
        // firstId is empty, which clears the title and sets canAsk to false.
        if (firstId != viewModel.currentScriptId) {
            viewModel.currentScriptId = firstId
            viewModel.pageNumber = "0"
            viewModel.chapterCatalogState.value = viewModel.chapterCatalogState.value.copy(
                title = first?.title.orEmpty(),
                canAsk = first != null,
                visibleChapterId = null
            )
            first?.let {
                viewModel.markScriptOpened(viewModel.activeSessionId.value, it.id)
            }
        }
    }
}
