/*
 * Chosen ad unit id, possibly blank, with the placement and geo tier used to pick it.
 */
package com.calvatec.app.ad

data class RewardAdUnitResult(
    val adUnitId: String,
    val position: RewardAdPosition,
    val geoTier: RewardAdGeoTier
)
