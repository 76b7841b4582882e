package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Campaign data of a new user
 *
 * @property campaignName Campaign name
 * @property jumpScheme Routing protocol
 * @property jumpSchemeType Jump protocol type
 * @property dramaId Drama ID
 * @property invest Invest value
 * @property channel Channel
 * @property botId Bot ID
 * @property languageCode Language code
 */
@Keep
data class UserNewCampData(
    val campaignName: String?,
    val jumpScheme: String?,
    val jumpSchemeType: String?,
    val dramaId: String?,
    val invest: String?,
    val channel: String?,
    val botId: String?,
    val languageCode: String?,
) : Serializable
