/*
 * Selects a script, gating only onboarding: other sources select directly, while onboarding blocks
 * and logs a known locked script, otherwise selecting with a new random session id.
 */
package com.calvatec.app.game

import com.calvatec.app.game.data.runtime.GameServerScriptUnlockStatus
import java.util.UUID
import kotlin.text.isNotBlank

internal fun ScriptSelectHandler(
    viewModel: GameViewModel,
    scriptId: String
) {
    if (viewModel.selectionSource != CharacterSelectionSource.ONBOARDING) {
        viewModel.selectScript(scriptId)
        return
    }
    val scriptEntry = viewModel.scriptEntries[scriptId]
    // An id missing from scriptEntries is not treated as locked and proceeds to selection.
    if (scriptEntry != null && scriptEntry.unlockStatus != GameServerScriptUnlockStatus.UNLOCKED) {
        GameViewModel.logEvent(
            "story_entry_select",
            "status" to "BLOCKED",
            "storyEntryId" to scriptId,
            "reason" to "script_locked",
            "sourceScene" to viewModel.selectionSource.name
            ,
            "lockedToastKey" to scriptEntry.lockedToastKey,
            "lockedToastAvailable" to scriptEntry.lockedToast.isNotBlank()
        )
        return
    }
    viewModel.selectScriptWithSession(scriptId, UUID.randomUUID().toString())
}
