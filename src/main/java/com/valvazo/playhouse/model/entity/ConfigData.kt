/*
 * Groups five nullable settings: content recommendation, recharge guide, the app-score and
 * version-audit flags, and the upgrade popup config.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep

@Keep
data class ConfigData(
    val contentRecommendConfig: RecommendData?,
    val rechargeGuideConfig: RegenerateGuideConfigData?,
    val canAppScore: Boolean?,
    val versionAuditIsOpen: Boolean?,
    val versionUpgradeGuidePopupResponse: UpgradeAppConfigData?
)
