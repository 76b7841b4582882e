/*
 * Serializable payload whose only content is a nullable wallet.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiDiamondPayInfo(
    val wallet: Wallet?
) : Serializable
