/*
 * What led into the player when a content recommendation may follow: the user coming back from
 * the player, or a drama played to its end; UNSET until one is set.
 */
package com.calvatec.app.di

enum class ContentRecommendTriggerSceneType {
    UNSET,
    PLAYER_RETURN,
    DRAMA_FINISH,
}
