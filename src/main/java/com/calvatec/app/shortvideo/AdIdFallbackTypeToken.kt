package com.calvatec.app.shortvideo

import com.google.gson.reflect.TypeToken as a_2

/**
 * Same type as AdIdTypeToken, used for bodies of unsuccessful responses.
 */
class AdIdFallbackTypeToken : a_2<ShortVideoResponse<AdId>>()
