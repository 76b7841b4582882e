/*
 * Holds nullable ongoing-series state, an episode index and toast texts, plus an optional unlock
 * popup that defaults to null.
 */
package com.valvazo.playhouse.model.entity.vote

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Keep stops shrinking from removing or renaming this class.
 */
@Keep
data class DramaOngoingInfo(
    val isOngoing: Boolean?,
    val ongoingEpisodeIndex: Int?,
    val ongoingToast: String?,
    val ongoingClickToast: String?,
    val ongoingToastWhenPlayNextDrama: String?,
    val fullSeriesUnlockPopupInfo: DramaOngoingFullSeriesUnlockPopupInfo? = null
) : Serializable {
}
