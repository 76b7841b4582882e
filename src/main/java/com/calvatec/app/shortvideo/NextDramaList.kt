/*
 * Wraps a nullable list of dramas in a Serializable holder.
 */
package com.calvatec.app.shortvideo

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.Dramas
import java.io.Serializable

@Keep
data class NextDramaList(val dramas: List<Dramas>?) :
    Serializable
