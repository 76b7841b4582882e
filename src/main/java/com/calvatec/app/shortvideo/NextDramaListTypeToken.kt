/*
 * Gson TypeToken used in fetchNextPlayDrama to parse successful response bodies.
 */
package com.calvatec.app.shortvideo

import com.google.gson.reflect.TypeToken

class NextDramaListTypeToken : TypeToken<ShortVideoResponse<NextDramaList>>()
