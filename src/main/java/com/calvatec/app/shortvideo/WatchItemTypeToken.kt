package com.calvatec.app.shortvideo

import com.google.gson.reflect.TypeToken as a_2
import com.valvazo.playhouse.model.entity.WatchItemEntity

/**
 * Gson type token that keeps the generic WatchItemEntity type for successful responses.
 */
class WatchItemTypeToken : a_2<ShortVideoResponse<WatchItemEntity>>()
