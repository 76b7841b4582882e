/*
 * Keep-annotated wrapper holding exactly one non-null drama detail record.
 */
package com.calvatec.app.shortvideo

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.Dramas

@Keep
data class DetailVideoInfo(
    val dramaDetail: Dramas,
)
