/*
 * A serializable count of remaining seconds, read from a camelCase or snake_case key and
 * defaulting to zero.
 */
package com.valvazo.playhouse.model.entity.pay

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class NewUserExclusiveInfo(
    @SerializedName(value = "remainingTimeSeconds", alternate = ["remaining_time_seconds"])
    val remainingTimeSeconds:Long=0
):Serializable
