/*
 * Starts character selection, tagging the chapter-select screen as its source.
 */
package com.calvatec.app.game

private fun ChapterSelectCharacterSelection(
    viewModel: GameViewModel
) {
    viewModel.startCharacterSelection(CharacterSelectionSource.CHAPTER_SELECT)
}
