/*
 * Describes a tag by id, names and status, with a nullable map from string keys to name strings.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CategoryTag(
    val id: String?, val name: String?, val displayName: String?, val status: String?,
    val nameMap: Map<String, String>?
) : Serializable
