/*
 * Captures the full ShortVideoResponse<AdId> type for Gson, including the AdId argument.
 */
package com.calvatec.app.shortvideo

import com.google.gson.reflect.TypeToken

class AdIdTypeToken : TypeToken<ShortVideoResponse<AdId>>()
