/*
 * Moves a dialogue batch into the shared item list and uses the frame clock as a running counter
 * for item keys.
 */
package com.calvatec.app.game.demo

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.MutableState
import unnamed.DialogueBatch
import unnamed.DialogueItem
import unnamed.FrameClock

// Appends the lines of a dialogue batch once per batch id.
internal class GameDemoRouteDialogueJob(private val dialogue: DialogueBatch?, private val lastSeenId: MutableState<Long?>, private val loading: MutableState<Boolean>, private val items: SnapshotStateList<DialogueItem>, private val clock: FrameClock) {
    suspend fun run() {
        val current = dialogue ?: return
        val id = current.id
        val previous = lastSeenId.value
        // A batch is appended only if its id differs from the last recorded one, so rerunning with
        // the same batch adds nothing.
        if (previous == null || previous != id) {
            loading.value = false
            current.lines.forEach {
                // Each line takes the next tick. For example, a tick of 5 and three lines give
                // items 6, 7 and 8.
                clock.setTick(clock.getTick() + 1)
                items.add(DialogueItem(clock.getTick(), it, id))
            }
            // The id is recorded only after every line is added.
            lastSeenId.value = id
        }
    }
}
