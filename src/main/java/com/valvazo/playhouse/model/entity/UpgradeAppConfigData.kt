package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep

/** The app-config's upgrade prompt: a forced (strong) or a dismissible (weak) update guide. */
@Keep
data class UpgradeAppConfigData(
    val strongGuideSwitch: Boolean?,
    val weakGuideSwitch: Boolean?,
)
