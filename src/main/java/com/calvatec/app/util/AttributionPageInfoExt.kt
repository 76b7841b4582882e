/*
 * Wraps an IPageInfo so up to three attribution fields can be replaced. A null override falls back
 * to the wrapped value, and every other member delegates unchanged.
 */
package com.calvatec.app.util

import com.valvazo.playhouse.model.entity.interfaces.IPageInfo

/**
 * The getters run on each access, so non-overridden fields track the wrapped object live. For
 * example, with only dpChannelOverride set to "x", dpChannel returns "x" and pushSource comes from
 * the original.
 */
fun IPageInfo.overrideAttributionInfo(
    pushSourceOverride: String? = null,
    dpChannelOverride: String? = null,
    campaignNameOverride: String? = null
): IPageInfo = object : IPageInfo by this {
    override val pushSource: String
        get() = pushSourceOverride ?: this@overrideAttributionInfo.pushSource

    override val dpChannel: String
        get() = dpChannelOverride ?: this@overrideAttributionInfo.dpChannel

    override val campaignName: String?
        get() = campaignNameOverride ?: this@overrideAttributionInfo.campaignName
}
