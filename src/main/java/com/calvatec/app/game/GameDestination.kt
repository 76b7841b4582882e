/*
 * The screens of the game host. The view model's destinationState holds the one shown; the host
 * activity draws it.
 */
package com.calvatec.app.game

enum class GameDestination {
    SERVER_LOADING,
    PROLOGUE,
    LOBBY,
    CHARACTER_SELECT,
    CHAPTER_SELECT,
    CHAPTER_DEMO,
    TASK_CENTER,
    SHOP,
    MEMORIES,
    MEMORY_STORY,
}
