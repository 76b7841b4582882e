/*
 * Serializable id and name pair labelling a bot; both may be null.
 */
package com.valvazo.playhouse.model.entity

import java.io.Serializable

data class BotTag(
    val id: String?,
    val name: String?
) : Serializable
