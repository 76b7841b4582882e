/*
 * Serializable wrapper whose only field is a nullable AiPostData post.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class MakeRelationResponse(
    val post: AiPostData?
) : Serializable
