/*
 * Turns the current vote activity returned by the request into an ordered list of cards for the
 * home piazza screen and publishes it through piazzaLiveData. loadVoteActivity starts the request.
 * On success onVoteActivityLoaded runs buildPiazzaBean and posts the result, and on failure
 * onVoteActivityError posts null. Observers therefore receive either a bean, possibly with an
 * empty card list, or null for an error.
 */
package com.calvatec.app.home.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.valvazo.common.baseview.BaseViewModel;
import com.valvazo.playhouse.model.entity.HomePiazzaBean;
import com.valvazo.playhouse.model.entity.vote.VoteActivityComment;
import com.valvazo.playhouse.model.entity.vote.VoteActivityData;
import com.valvazo.playhouse.model.entity.vote.VoteActivityDetail;
import com.valvazo.playhouse.model.entity.vote.VoteDrama;
import com.calvatec.app.util.RequestWrapApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

public class HomePiazzaViewModel extends BaseViewModel {

    public final RequestWrapApi requestApi = new RequestWrapApi();
    public final MutableLiveData<HomePiazzaBean> piazzaLiveData = new MutableLiveData<>();
    public MutableLiveData<HomePiazzaBean> getPiazzaLiveData()
    {
        return piazzaLiveData;
    }

    /**
     * 构建卡片数据
     */
    public final HomePiazzaBean buildPiazzaBean(VoteActivityData data) {
        // Cards are added in a fixed order: banner, then at most one vote card, then comments.
        // Example: status IN_PROGRESS with 3 items and 2 comments gives AI_VIDEO_BANNER,
        // AI_VIDEO_VOTE, AI_VIDEO_VOTE_COMMENT; status ENDED with no items and no comments gives
        // only AI_VIDEO_BANNER.
        HomePiazzaBean piazzaBean = new HomePiazzaBean();
        List<HomePiazzaBean.PiazzaCard> cards = new ArrayList<>();
        // A missing response or missing activity still yields a bean with an empty, non-null card
        // list, so the screen can tell "nothing to show" apart from the null posted on error.
        if (data == null) {
            piazzaBean.setCards(cards);
            return piazzaBean;
        }
        VoteActivityDetail detail = data.getVoteActivity();
        if(detail == null)
        {
            piazzaBean.setCards(cards);
            return piazzaBean;
        }
        HomePiazzaBean.PiazzaCard piazzaCard = new HomePiazzaBean.PiazzaCard();
        piazzaCard.setType("AI_VIDEO_BANNER");
        piazzaCard.setVoteActivityData(detail);
        piazzaCard.setBanners(data.getBanners());
        cards.add(piazzaCard);
        List<VoteDrama> items = detail.getItems();
        String status = detail.getStatus();
        // Any status other than the two matched below adds no vote card, even when items are
        // present.
        if (items != null && items.size() > 0) {
            if ("VOTE_ACTIVITY_STATUS_IN_PROGRESS".equals(status)) {
                HomePiazzaBean.PiazzaCard voteCard = new HomePiazzaBean.PiazzaCard();
                voteCard.setType("AI_VIDEO_VOTE");
                voteCard.setVoteActivityData(detail);
                cards.add(voteCard);
            }
            else if ("VOTE_ACTIVITY_STATUS_ENDED".equals(status)) {
                HomePiazzaBean.PiazzaCard voteCompleteCard = new HomePiazzaBean.PiazzaCard();
                voteCompleteCard.setType("AI_VIDEO_VOTE_COMPLETE");
                voteCompleteCard.setVoteActivityData(detail);
                cards.add(voteCompleteCard);
            }
        }

        List<VoteActivityComment> comments = detail.getComments();
        if(comments != null && comments.size() > 0) {
            HomePiazzaBean.PiazzaCard commentCard = new HomePiazzaBean.PiazzaCard();
            commentCard.setType("AI_VIDEO_VOTE_COMMENT");
            commentCard.setVoteActivityData(detail);
            // Besides the activity detail, the comment card also carries the comment list
            // response.
            commentCard.setListResponse(detail.getCommentsListResponse());
            cards.add(commentCard);
        }
        piazzaBean.setCards(cards);
        return piazzaBean;
    }

    /**
     * Returns Unit because it is passed as a Kotlin function callback; postValue lets it be called
     * off the main thread.
     */
    public final Unit onVoteActivityLoaded(VoteActivityData voteActivityData) {
       piazzaLiveData.postValue(buildPiazzaBean(voteActivityData));
       return Unit.INSTANCE;
    }

    public final Unit onVoteActivityError(String errorMessage) {
        // The error message is not forwarded; null is the only error signal observers get.
        piazzaLiveData.postValue(null);
        return Unit.INSTANCE;
    }

    public void loadVoteActivity(boolean needRetry){
        HashMap params = new HashMap<>();
        // Runs in viewModelScope, whose coroutines are cancelled when the ViewModel is cleared;
        // needRetry is passed straight through to the wrapper.
        requestApi.postCommon(
                ViewModelKt.getViewModelScope(this),
                "v1/content/vote_activity/get_current_vote_activity",
                VoteActivityData.class,
                needRetry,
                "okhttp",
                params,
                this::onVoteActivityLoaded,
                this::onVoteActivityError);
    }

}
