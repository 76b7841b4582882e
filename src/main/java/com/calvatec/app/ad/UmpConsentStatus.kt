package com.calvatec.app.ad

/** The consent status the UMP SDK reported, as the app reads it. */
enum class UmpConsentStatus { UNKNOWN, REQUIRED, NOT_REQUIRED, OBTAINED }
