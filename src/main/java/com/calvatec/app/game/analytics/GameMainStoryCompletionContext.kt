/*
 * Combines the facts collected over one main-story playthrough with a settlement result to produce
 * the completion analytics event. Reward and ending are converted by their mappers, and the event
 * id comes from the play session alone.
 */
package com.calvatec.app.game.analytics

import androidx.annotation.Keep
import com.calvatec.app.game.GameRewardMapper
import unnamed.AnalyticsEventData
import unnamed.AnalyticsEvents
import unnamed.CharacterMainStorySettleData
import unnamed.SettlementEndingMapper

/**
 * settlementNodeId and chapterPlayCount default to null so callers that lack them can omit them;
 * durationSeconds is expected already in seconds.
 */
@Keep
data class GameMainStoryCompletionContext(
    val runKey: String,
    val scriptId: String?,
    val chapterId: String,
    val characterId: String?,
    val characterIds: List<String>,
    val entrySource: String,
    val versionId: String?,
    val playSessionId: String,
    val experiencedNodeIds: List<String>,
    val durationSeconds: Long,
    val settlementNodeId: String? = null,
    val chapterPlayCount: Int? = null
) {
    /**
     * event_id depends only on playSessionId, so session abc gives cv:abc:settle, and repeated
     * calls for one session share the same id.
     */
    fun event(settlement: CharacterMainStorySettleData): AnalyticsEventData {
        val reward = settlement.reward
        // ending may be null, and then unlock_next_chapter is reported as null.
        val ending = settlement.ending
        return AnalyticsEvents.build(
            "character_verse_main_story_complete",
            mapOf(
                "script_id" to scriptId,
                "chapter_id" to chapterId,
                "version_id" to versionId,
                "play_session_id" to playSessionId,
                "content_type" to "main_story",
                "character_id" to characterId,
                "character_ids" to characterIds,
                "entry_source" to entrySource,
                "event_id" to "cv:$playSessionId:settle",
                "settlement_reward" to GameRewardMapper.toParams(reward),
                // Blank node ids and non-positive play counts are reported as absent.
                "settlement_node_id" to settlementNodeId?.takeUnless { it.isBlank() },
                "ending_type" to SettlementEndingMapper.endingType(ending),
                "unlock_next_chapter" to ending?.unlockNextChapter,
                "chapter_play_count" to chapterPlayCount?.takeIf { it > 0 },
                "experienced_node_ids" to experiencedNodeIds,
                "duration_seconds" to durationSeconds
            )
        )
    }
}
