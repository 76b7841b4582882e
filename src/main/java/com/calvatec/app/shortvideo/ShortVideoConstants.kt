package com.calvatec.app.shortvideo

/** Argument keys of [ShortVideoFragment] besides those of its newInstance. */
object ShortVideoConstants {
    /** Whether the player sits in the home feed (the default when absent). */
    const val KEY_FROM_HOME = "isFromHome"

    /** Whether the player was opened from the community feed. */
    const val KEY_FROM_COMMUNITY = "isFromCommunity"
}
