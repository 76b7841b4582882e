package com.calvatec.app.shortvideo

import com.google.gson.reflect.TypeToken as a_2

/**
 * Gson type token that keeps the generic AdId type for successful responses.
 */
class AdIdTypeToken : a_2<ShortVideoResponse<AdId>>()
