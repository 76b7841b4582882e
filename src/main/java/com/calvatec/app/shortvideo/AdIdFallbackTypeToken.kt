/*
 * Gson TypeToken that keeps the generic argument of ShortVideoResponse<AdId> despite erasure.
 */
package com.calvatec.app.shortvideo

import com.google.gson.reflect.TypeToken

class AdIdFallbackTypeToken : TypeToken<ShortVideoResponse<AdId>>()
