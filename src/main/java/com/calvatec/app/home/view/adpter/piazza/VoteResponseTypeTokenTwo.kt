/*
 * Gives Gson a concrete type token for parsing a ShortVideoResponse that wraps VoteData.
 */
package com.calvatec.app.home.view.adpter.piazza

import com.google.gson.reflect.TypeToken
import com.valvazo.playhouse.model.entity.vote.VoteData
import com.calvatec.app.shortvideo.ShortVideoResponse

class VoteResponseTypeTokenTwo : TypeToken<ShortVideoResponse<VoteData>>()
