package com.valvazo.playhouse.model.entity.rewards

/** Display metadata for a single reward item. */
data class RewardDisplayInfo(
    val key: String,
    val name: String,
    val iconUrl: String
)
