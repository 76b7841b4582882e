package com.calvatec.app.home.view.adpter.piazza

import com.google.gson.reflect.TypeToken as a_2
import com.valvazo.playhouse.model.entity.vote.VoteData
import com.calvatec.app.shortvideo.ShortVideoResponse

/**
 * Type token carrying the generic response type ShortVideoResponse<VoteData> for deserialization.
 */
class VoteResponseTypeTokenOne : a_2<ShortVideoResponse<VoteData>>()
