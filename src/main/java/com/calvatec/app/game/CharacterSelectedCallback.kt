/*
 * Forwards the selected character id, skipping zero, which means no selection.
 */
package com.calvatec.app.game

private suspend fun CharacterSelectedCallback(
    selectedCharacterId: Long,
    onCharacterSelected: (Long) -> Unit
) {
    if (selectedCharacterId != 0L) {
        onCharacterSelected(selectedCharacterId)
    }
}
