/*
 * Bundles the drama, episode and clip records of one interaction with a mutable index.
 */
package com.calvatec.app.shortvideo

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.Dramas

@Keep
data class InteractionEntity(
    val dramaDetail: Dramas?,
    val episode: Dramas?,
    val clip: Dramas?,
    var updateInde: Int = 0,
) {
    fun isSuccess(): Boolean {
        // Counts as success when dramaDetail or episode has a non-empty id; clip is never checked.
        if (dramaDetail?.id?.isNotEmpty() == true || episode?.id?.isNotEmpty() == true) {
            return true
        }
        return false
    }
}
