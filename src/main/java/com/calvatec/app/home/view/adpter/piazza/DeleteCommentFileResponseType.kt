/*
 * Gson type token for ShortVideoResponse<VoteCommentData?>, used when deleteCommentRequest parses
 * an error-status body.
 */
package com.calvatec.app.home.view.adpter.piazza

import com.google.gson.reflect.TypeToken
import com.valvazo.playhouse.model.entity.vote.VoteCommentData
import com.calvatec.app.shortvideo.ShortVideoResponse

class DeleteCommentFileResponseType : TypeToken<ShortVideoResponse<VoteCommentData?>?>()
