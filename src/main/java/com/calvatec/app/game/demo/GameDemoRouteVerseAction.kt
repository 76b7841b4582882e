/*
 * Sends an analytics click event for an action chosen on the chapter ending screen. It returns
 * early unless a player session and ending state exist, the chapter demo is showing, the graph is
 * paused at a gesture node, nothing is loading and no overlay is open.
 */
package com.calvatec.app.game.demo

import com.calvatec.app.game.GameDestination
import com.calvatec.app.game.GameViewModel
import com.calvatec.app.game.analytics.AnalyticsTracker2
import unnamed.GraphRepository
import unnamed.PausedGestureState

/** Zaznamená kliknutí na akci na obrazovce konce kapitoly. */
internal fun GameViewModel.gameDemoRouteVerseAction(
    action: GameSettlementAction,
) {
    val session = playerSession ?: return
    val graphGate = endingState.value ?: return
    val config = graphGate.ending
    if (
        currentDestination.value != GameDestination.CHAPTER_DEMO ||
        GraphRepository.currentNode(session.graph) !is PausedGestureState ||
        loadingState.value.isLoading ||
        activeOverlay.value != null
    ) {
        return
    }

    // NONE returns without sending an event, and each other action maps to the name sent in the
    // action parameter.
    val actionName = when (action) {
        GameSettlementAction.NEXT_CHAPTER -> "next_chapter"
        GameSettlementAction.EXPLORE_OTHER_ENDINGS -> "explore_other_endings"
        GameSettlementAction.TRY_AGAIN -> "try_again"
        GameSettlementAction.STORYLINE_MAP -> "storyline_map"
        GameSettlementAction.CHAPTER_LIST -> "chapter_list"
        GameSettlementAction.NONE -> return
    }
    val tracker = analytics
    // The tracker stays locked for both the context lookup and the send, and no event goes out
    // when chapterContext returns null.
    synchronized(tracker) {
        if (listOf("next_chapter", "explore_other_endings", "try_again", "storyline_map", "chapter_list").contains(actionName)) {
            val context = tracker.chapterContext(config)
            if (context != null) {
                tracker.sendEvent(
                    "character_verse_ending_action_click",
                    AnalyticsTracker2.baseParams(context, config) + arrayOf(Pair("action", actionName)),
                )
            }
        }
    }
}
