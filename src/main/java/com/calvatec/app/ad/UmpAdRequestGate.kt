/*
 * Consent-derived flags deciding whether ads may be requested, with an optional error code and
 * message.
 */
package com.calvatec.app.ad

data class UmpAdRequestGate(
    val canRequestAds: Boolean,
    val consentStatus: UmpConsentStatus,
    val privacyOptionsRequired: Boolean,
    val errorCode: Int?,
    val errorMessage: String?,
)
