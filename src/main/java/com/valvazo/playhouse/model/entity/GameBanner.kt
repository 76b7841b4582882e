/*
 * Mutable, serializable holder of banner cover references; every field is optional and defaults to
 * null.
 */
package com.valvazo.playhouse.model.entity

import java.io.Serializable

data class GameBanner(
    var coverObjectKey: String? = null,
    var coverUrl: String? = null,
    var landscapeCoverUrl: String? = null
) : Serializable
