/*
 * Kept, serializable item pairing an episode with its owning drama, a type string and a clip.
 * Every field may be null.
 */
package com.calvatec.app.shortvideo

import androidx.annotation.Keep

import com.valvazo.playhouse.model.entity.Dramas
import com.valvazo.playhouse.model.entity.ForyouClip

import java.io.Serializable

@Keep
data class ForYouInfoWrap(
    val episode: Dramas?, // episode
    val belongToDrama: Dramas?, // belongToDrama
    val type: String?,
    val clip: ForyouClip?, // clip
) : Serializable
