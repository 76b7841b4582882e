/*
 * Subclassing TypeToken keeps the full ShortVideoResponse<VideoDetailEntity> type, generic
 * argument included, for Gson.
 */
package com.calvatec.app.shortvideo

import com.google.gson.reflect.TypeToken

class DetailListFallbackType : TypeToken<ShortVideoResponse<VideoDetailEntity>>()
