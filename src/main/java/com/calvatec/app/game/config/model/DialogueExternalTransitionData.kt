/*
 * Carries only the id of the segment to move to next; it has no default.
 */
package com.calvatec.app.game.config.model

data class DialogueExternalTransitionData(
    val nextSegmentId: String
)
