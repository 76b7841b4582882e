/*
 * Submits a vote-activity comment through RequestWrapApi and reports the outcome on one of two
 * LiveData. commentResult receives the comment from the response. failureResult receives a Value2
 * pair when the comment is missing, when the request fails, or when the server returns code 400 or
 * 429. The handlers return Unit so they can be passed as Kotlin function arguments.
 */
package com.calvatec.app.profile.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.valvazo.common.baseview.BaseViewModel;
import com.valvazo.common.util.LogUtils;
import com.valvazo.playhouse.model.Value2;
import com.valvazo.playhouse.model.entity.vote.VoteCommentData;
import com.calvatec.app.util.RequestWrapApi;

import kotlinx.coroutines.GlobalScope;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public class CommentViewModel extends BaseViewModel {
    public static final String TAG = "CommentViewModel";
    /**
     * Raw types: commentResult carries VoteCommentData.getComment() values, and failureResult
     * carries Value2 pairs.
     */
    public final MutableLiveData commentResult;
    public final MutableLiveData failureResult;
    public final RequestWrapApi requestApi;

    public MutableLiveData getCommentResult() {
        return commentResult;
    }


    public CommentViewModel() {
        this.commentResult = new MutableLiveData<>();
        this.failureResult = new MutableLiveData<>();
        this.requestApi = new RequestWrapApi();
    }

    public MutableLiveData getFailureResult() {
        return failureResult;
    }

    /**
     * 提交评论
     *
     * @param content
     */
    public void submitComment(String content) {
        Map<String, Object> paramData = new HashMap<>();
        paramData.put("content", content);
        // GlobalScope ties the request to the application rather than to this ViewModel, so it is
        // not cancelled when the screen goes away.
        requestApi.postCommon(GlobalScope.INSTANCE, "v1/content/vote_activity/create_vote_activity_comment",
                VoteCommentData.class, true, "okhttp", paramData,
                this::onCommentSuccess, this::onCommentError, this::handleRequestError);
    }

    public final Unit onCommentSuccess(VoteCommentData data) {
        // A successful response without a comment is still reported as a failure, with empty
        // Value2 fields.
        if (data.getComment() != null) {
            // postValue is used because these callbacks may arrive on a background thread.
            commentResult.postValue(data.getComment());
        } else {
            failureResult.postValue(new Value2("", ""));
        }
        return Unit.INSTANCE;
    }

    public final Unit onCommentError(String errorMsg) {
        LogUtils.d(TAG, "submitFeedbackToServer error: " + errorMsg);
        failureResult.postValue(new Value2("", ""));
        return Unit.INSTANCE;
    }

    public final Unit handleRequestError(String s, Integer errCode, String errReason) {
        // Only codes 400 and 429 reach the UI, for example 429 posts Value2(s, errReason); other
        // codes post nothing from here.
        if (errCode == 400 || errCode == 429) {
            failureResult.postValue(new Value2(s, errReason));
        }
        return Unit.INSTANCE;
    }

}
