/*
 * Serializable holder for a possibly null list of For You content wrappers.
 */
package com.calvatec.app.shortvideo

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ForYouEpisodes(
    val forYouContents: List<ForYouInfoWrap>?,
) : Serializable
