/*
 * Sends a chapter_playable event at most once per ready flag and then sets that flag. It does
 * nothing when disabled. If the flag is already true, it skips the event but still sets the flag.
 * The loop body always returns on its first pass.
 */
package com.calvatec.app.game.demo

import com.calvatec.app.game.config.model.ResourceConfig
import unnamed.Counter
import unnamed.GameCursor
import unnamed.MutableValueState

private class ChapterPlayableReport(
    private val enabled: Boolean,
    private val node: GameCursor,
    private val config: ResourceConfig?,
    private val readyFlag: MutableValueState<Boolean>,
    private val sessionId: MutableValueState<Long>,
    private val progress: Counter
) {
    suspend fun run() {
        while (true) {
            if (!enabled) {
                return
            }
            Analytics.getPattern()
            if (!readyFlag.getValue()) {
                // A missing config logs an empty path and remoteConfigured false.
                val localPath = config?.localPath ?: ""
                val remoteConfigured = config?.networkPath?.isNotBlank() == true
                Analytics.track(
                    "chapter_playable",
                    "node" to node.id,
                    "session" to sessionId.getValue(),
                    "localPath" to localPath,
                    "remoteConfigured" to remoteConfigured,
                    "progress" to progress.current(),
                    "error" to null
                )
            }
            // The flag is set after the check, so later runs that share this state log nothing.
            readyFlag.setValue(true)
            return
        }
    }

}
