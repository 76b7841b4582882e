/*
 * Gson TypeToken for ShortVideoResponse<WatchItemEntity>, used to parse error replies from the
 * watch-list removal.
 */
package com.calvatec.app.shortvideo

import com.google.gson.reflect.TypeToken
import com.valvazo.playhouse.model.entity.WatchItemEntity

class WatchItemFallbackTypeToken : TypeToken<ShortVideoResponse<WatchItemEntity>>()
