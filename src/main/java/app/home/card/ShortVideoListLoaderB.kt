/*
 * Declares a separate list-loader type for short-video responses of watch items.
 */
package app.home.card

import base.BaseListLoader
import com.valvazo.playhouse.model.entity.WatchItemEntity
import com.calvatec.app.shortvideo.ShortVideoResponse

class ShortVideoListLoaderB : BaseListLoader<ShortVideoResponse<WatchItemEntity>>()
