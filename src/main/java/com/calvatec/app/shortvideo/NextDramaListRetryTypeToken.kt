/*
 * Gson TypeToken used in fetchNextPlayDrama to parse non-2xx response bodies.
 */
package com.calvatec.app.shortvideo

import com.google.gson.reflect.TypeToken

class NextDramaListRetryTypeToken : TypeToken<ShortVideoResponse<NextDramaList>>()
