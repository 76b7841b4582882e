/*
 * Captures the full generic type so Gson can parse the add-to-watch-list response.
 */
package com.calvatec.app.preorder.viewmodel

import com.google.gson.reflect.TypeToken
import com.valvazo.playhouse.model.entity.WatchItemEntity
import com.calvatec.app.shortvideo.ShortVideoResponse

class WatchItemResponseType : TypeToken<ShortVideoResponse<WatchItemEntity>>()
