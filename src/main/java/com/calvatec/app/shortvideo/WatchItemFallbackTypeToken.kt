package com.calvatec.app.shortvideo

import a3.a_2
import com.valvazo.playhouse.model.entity.WatchItemEntity

/**
 * Same type as WatchItemTypeToken, used when parsing bodies of unsuccessful responses.
 */
class WatchItemFallbackTypeToken : a_2<ShortVideoResponse<WatchItemEntity>>()
