/*
 * The guided tutorial's checkpoints, in the order the tutorial passes them; rawValue is what the
 * saved progress records.
 */
package com.calvatec.app.game.onboarding

enum class GameOnboardingCheckpoint(val rawValue: String) {
    INTRO_CHOICE("intro_choice"),
    MEMORY_REQUIRED("memory_required"),
    MEMORY_ENCOUNTER_PENDING("memory_encounter_pending"),
    MEMORIES_FIRST_CARD("memories_first_card"),
    MEMORY_AI_NOTICE("memory_ai_notice"),
    AI_REPLY("ai_reply"),
    TASK_NOTICE("task_notice"),
    TASK_CHECK_IN_TAB("task_check_in_tab"),
    TASK_FIRST_CLAIM("task_first_claim"),
    CHECK_IN_FIRST_DAY("check_in_first_day"),
    COMPLETED("completed");

    companion object {
        fun fromRawValue(value: String?): GameOnboardingCheckpoint? = entries.firstOrNull { it.rawValue == value }
    }
}
