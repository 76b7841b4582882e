/*
 * Holds the diamond balance sent with a chat event, which Gson reads from the JSON key
 * diamond_balance.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class NewChatSseWallet(
    @SerializedName("diamond_balance")
    val diamondBalance: Int?,
) : Serializable
