/*
 * Pairs each choice type with the string held in wireValue, and every such string begins with
 * GAME_CHOICE_TYPE_.
 */
package com.calvatec.app.game.data.runtime

import androidx.annotation.Keep

@Keep
enum class GameServerChoiceType(val wireValue: String) {
    UNSPECIFIED("GAME_CHOICE_TYPE_UNSPECIFIED"),
    TAP("GAME_CHOICE_TYPE_TAP"),
    LONG_PRESS("GAME_CHOICE_TYPE_LONG_PRESS"),
    SWIPE("GAME_CHOICE_TYPE_SWIPE"),
    DIALOGUE_OPTION("GAME_CHOICE_TYPE_DIALOGUE_OPTION"),
}
