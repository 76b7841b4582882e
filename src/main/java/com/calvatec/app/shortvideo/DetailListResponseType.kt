/*
 * A TypeToken subclass whose type is ShortVideoResponse<VideoDetailEntity>, generic argument
 * intact, for Gson parsing.
 */
package com.calvatec.app.shortvideo

import com.google.gson.reflect.TypeToken

class DetailListResponseType : TypeToken<ShortVideoResponse<VideoDetailEntity>>()
