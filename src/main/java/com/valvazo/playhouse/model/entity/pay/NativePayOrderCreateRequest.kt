/*
 * A request body whose fields Gson writes under snake_case keys. Extra info defaults to an empty
 * map.
 */
package com.valvazo.playhouse.model.entity.pay

import com.google.gson.annotations.SerializedName

data class NativePayOrderCreateRequest(
    @SerializedName("goods_id") val goodsId: String,
    @SerializedName("from_scene") val fromScene: String,
    @SerializedName("extra_info") val extraInfo: Map<String, Any> = emptyMap()
)
