/*
 * Serializable record for one entry of OffersData.notifications, where every property, including
 * the ButtonData and creation timestamp, is nullable.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class OfferItemData(
    val id: String?,
    val coverImageUrl: String?,
    val type: String?,
    val title: String?,
    val content: String?,
    val payloadType: String?,
    val button1: ButtonData?,
    val createdAtUnixstamp: Long?,

    ) : Serializable
