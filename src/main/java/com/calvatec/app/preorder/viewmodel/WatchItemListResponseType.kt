/*
 * Gson type token for a single-item watch response.
 */
package com.calvatec.app.preorder.viewmodel

import com.google.gson.reflect.TypeToken
import com.valvazo.playhouse.model.entity.WatchItemEntity
import com.calvatec.app.shortvideo.ShortVideoResponse

class WatchItemListResponseType :
    TypeToken<ShortVideoResponse<WatchItemEntity>>()
