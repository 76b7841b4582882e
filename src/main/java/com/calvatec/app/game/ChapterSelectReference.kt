/*
 * Opens character selection, passing the lobby as the source.
 */
package com.calvatec.app.game

internal class ChapterSelectReference(
    private val receiver: GameViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.openCharacterSelection(CharacterSelectionSource.LOBBY)
    }
}
