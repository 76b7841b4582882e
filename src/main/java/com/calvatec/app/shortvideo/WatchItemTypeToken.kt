/*
 * Gson TypeToken for ShortVideoResponse<WatchItemEntity>, used to parse successful watch-list
 * removal replies.
 */
package com.calvatec.app.shortvideo

import com.google.gson.reflect.TypeToken
import com.valvazo.playhouse.model.entity.WatchItemEntity

class WatchItemTypeToken : TypeToken<ShortVideoResponse<WatchItemEntity>>()
