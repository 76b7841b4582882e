/*
 * Captures ShortVideoResponse<VideoDetailEntity> as a generic type, so Gson can parse response
 * bodies into it.
 */
package com.calvatec.app.shortvideo

import com.google.gson.reflect.TypeToken

class DetailResponseType : TypeToken<ShortVideoResponse<VideoDetailEntity>>()
