/*
 * Holds a reward key and its count, defaulting to empty and zero.
 */
package com.valvazo.playhouse.model.entity.rewards

import java.io.Serializable

data class TaskReward(
    val key: String = "",
    val num: Int = 0
) : Serializable
