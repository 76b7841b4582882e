/*
 * Logs an analytics event for a chosen script with its id, the previous script, lock state and
 * characters; any non-lobby source is reported as the chapter-list entry.
 */
package com.calvatec.app.game

import unnamed.Analytics
import com.calvatec.app.game.ScriptSelectItem

private fun ScriptSelectAnalytics(
    item: ScriptSelectItem,
    viewModel: GameViewModel
) {
    Analytics.logEvent(
        "character_verse_script_select",
        "script_id" to item.id,
        "previous_script_id" to GameViewModel.previousScriptId(viewModel.previousScript),
        "entry_source" to if (viewModel.selectionSource == CharacterSelectionSource.LOBBY) "lobby" else "chapter_list_into_stripe_list_page",
        "script_status" to if (item.unlocked) "unlocked" else "locked",
        "character_ids" to item.characterIds
    )
}
