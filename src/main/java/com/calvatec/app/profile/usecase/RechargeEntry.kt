/*
 * Holds the arguments for opening a recharge screen as a Serializable value and maps its scene to
 * an analytics source string.
 */
package com.calvatec.app.profile.usecase

import com.calvatec.app.util.RechargeTrackContext
import java.io.Serializable
import unnamed.CoroutineErrors

data class RechargeEntry(
    val scene: RechargeProductsScene,
    val fromScene: String? = null,
    val dramaId: String? = null,
    val dramaTitle: String? = null,
    val episodeIndex: Int = 0,
    val unlockScene: String? = null,
    val orderPrice: String? = null,
    val showcase: String? = null,
    val trackContext: RechargeTrackContext? = null,
    val membershipRecommend: Boolean = false
) : Serializable {
    /**
     * Returns a fixed label for each listed scene, except that UNLOCK uses fromScene when it is set
     * and unlock_point otherwise. Any other scene returns null.
     */
    fun analyticsSource(): String? = when (scene) {
        RechargeProductsScene.VIP -> "vip_privilege"
        RechargeProductsScene.TOP_UP -> "top_up"
        RechargeProductsScene.UNLOCK -> fromScene ?: "unlock_point"
        RechargeProductsScene.PAY_RECOMMEND -> {
            // PAY_RECOMMEND goes through throwIllegalState, and the null below is returned only if
            // that call comes back.
            CoroutineErrors.throwIllegalState(
                "Pay recommend analytics use their own showcase mapping."
            )
            null
        }
        else -> null
    }
}
