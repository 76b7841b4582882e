/*
 * Holds a reward's key, name and url, each defaulting to empty.
 */
package com.valvazo.playhouse.model.entity.rewards

import java.io.Serializable

data class TaskRewardInfo(
    val key: String = "",
    val name: String = "",
    val url: String = ""
) : Serializable
