/*
 * A TypeToken subclass that keeps ShortVideoResponse<VideoDetailEntity>'s type argument available
 * to Gson at runtime.
 */
package com.calvatec.app.shortvideo

import com.google.gson.reflect.TypeToken

class DetailFallbackType : TypeToken<ShortVideoResponse<VideoDetailEntity>>()
