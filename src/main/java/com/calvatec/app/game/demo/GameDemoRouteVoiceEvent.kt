/*
 * Sends an analytics event when a character voice plays on the chapter ending screen. The event
 * counts only if a session, ending state and ending config exist, the chapter demo is paused at a
 * gesture node, and one of the config's voices matches both the event's voice key and its
 * character id.
 */
package com.calvatec.app.game.demo

import com.calvatec.app.game.GameDestination
import com.calvatec.app.game.GameViewModel
import com.calvatec.app.game.analytics.AnalyticsTracker2
import unnamed.GraphRepository
import unnamed.PausedGestureState
import unnamed.VoiceEvent

/** Zaznamená přehrání hlasu postavy na obrazovce konce kapitoly. */
internal fun GameViewModel.gameDemoRouteVoiceEvent(
    event: VoiceEvent,
) {
    val session = playerSession ?: return
    val graphGate = endingState.value ?: return
    val config = graphGate.ending ?: return
    if (
        currentDestination.value != GameDestination.CHAPTER_DEMO ||
        GraphRepository.currentNode(session.graph) !is PausedGestureState ||
        config.voices.withIndex().none { (index, voice) ->
            config.voiceKeyAt(index) == event.voiceKey &&
                voice.characterId == event.characterId
        }
    ) {
        return
    }
    val tracker = analytics
    val characterId = event.characterId
    synchronized(tracker) {
        // Blank character ids and "0" are dropped, and nothing is sent when chapterContext returns
        // null; the tracker stays locked throughout.
        if (!characterId.isBlank() && characterId != "0") {
            val context = tracker.chapterContext(config)
            if (context != null) {
                tracker.sendEvent(
                    "character_verse_ending_voice_play",
                    AnalyticsTracker2.baseParams(context, config) + arrayOf(
                        Pair("voice_character_id", characterId),
                        Pair("action", "play"),
                    ),
                )
            }
        }
    }
}
