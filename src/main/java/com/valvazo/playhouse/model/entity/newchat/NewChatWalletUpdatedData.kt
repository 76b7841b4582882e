/*
 * Carries the refreshed wallet, which Gson reads from the updated_wallet key and leaves null when
 * that key is missing.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class NewChatWalletUpdatedData(
    @SerializedName("updated_wallet")
    val updatedWallet: NewChatSseWallet?
) : Serializable
