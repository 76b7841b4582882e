package com.valvazo.playhouse.model

import java.io.Serializable

/** One subtitle track of an episode: the language's display name, the file URL and the language code. */
data class SubtitleBean(
    val name: String?,
    val url: String?,
    val type: String,
) : Serializable
