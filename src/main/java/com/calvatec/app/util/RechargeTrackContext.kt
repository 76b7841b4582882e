/*
 * Carries the pay scene plus optional drama details for recharge tracking; only payScene is
 * required.
 */
package com.calvatec.app.util

import java.io.Serializable

data class RechargeTrackContext(
    val payScene: String,
    val dramaId: String?,
    val dramaName: String?,
    val episodeNumber: Int?,
    val dramaLanguage: String?,
    val dramaType: String?,
    val positionDrama: String?
) : Serializable
