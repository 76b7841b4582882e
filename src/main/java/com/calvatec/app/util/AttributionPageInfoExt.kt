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
    override fun getPushSource(): String? =
        pushSourceOverride ?: this@overrideAttributionInfo.getPushSource()

    override fun getDpChannel(): String? =
        dpChannelOverride ?: this@overrideAttributionInfo.getDpChannel()

    override fun getCampaignName(): String? =
        campaignNameOverride ?: this@overrideAttributionInfo.getCampaignName()
}
