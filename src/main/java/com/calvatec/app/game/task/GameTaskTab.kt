/*
 * The task center's tabs: the beginner tasks and the daily check-in.
 */
package com.calvatec.app.game.task

enum class GameTaskTab(val taskGroup: String) {
    BEGINNER("GAME_TASK_GROUP_BEGINNER"),
    CHECK_IN("GAME_TASK_GROUP_CHECK_IN"),
}
