package com.calvatec.app.game

import com.valvazo.playhouse.data.http.dto.game.mainstory.GameRewardGrantDto

/** Turns reward grants into analytics parameters: one entry a grant with its type, key and amount. */
object GameRewardMapper {
    fun toParams(reward: List<GameRewardGrantDto>): List<Map<String, Any?>> =
        reward.map { grant ->
            mapOf(
                "reward_item_type" to grant.rewardItemType,
                "reward_item_key" to grant.rewardItemKey,
                "amount" to grant.grantAmount,
            )
        }
}
