package com.calvatec.app.shortvideo

import a3.a_2

/**
 * Same type as AdIdTypeToken, used for bodies of unsuccessful responses.
 */
class AdIdFallbackTypeToken : a_2<ShortVideoResponse<AdId>>()
