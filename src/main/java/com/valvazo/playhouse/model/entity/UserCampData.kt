package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The campaign a user was attributed to on activation: the campaign name, the channel it came
 * from, the deep-link channel and the drama it points at.
 */
@Keep
data class UserCampData(
    val campaign: String? = null,
    val channel: String? = null,
    val dpChannel: String? = null,
    val dramaId: String? = null,
) : Serializable
