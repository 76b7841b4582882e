/*
 * Carries per-page boolean flags keyed by string, plus an integer playerSec value.
 */
package com.valvazo.playhouse.model.entity.rewards

data class RewardTaskHint(
    val pages: Map<String, Boolean>,
    val playerSec: Int,
)
