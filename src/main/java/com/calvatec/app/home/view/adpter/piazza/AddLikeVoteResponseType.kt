/*
 * Gson type token for ShortVideoResponse<VoteCommentData?>, used when addLikeRequest parses a
 * successful body.
 */
package com.calvatec.app.home.view.adpter.piazza

import com.google.gson.reflect.TypeToken
import com.valvazo.playhouse.model.entity.vote.VoteCommentData
import com.calvatec.app.shortvideo.ShortVideoResponse

class AddLikeVoteResponseType : TypeToken<ShortVideoResponse<VoteCommentData?>?>()
