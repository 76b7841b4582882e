/*
 * Submits user feedback through the proxy's submitFeedback. It passes the text, the email, an
 * optional community video id and a map of image URLs, all read when buildUseCaseObservable runs.
 */
package com.valvazo.playhouse.model.usecase.profile;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackCase extends PreloadCallback<UserBean> {

    private final DaleelDataSourceProxy mDataSource;

    private String content;
    private String email;
    private String communityVideoId;
    /**
     * Holds at most the image_urls entry. It stays empty, and is still passed to the proxy, until
     * a non-empty list is given.
     */
    private Map<String,Object> imageUrlsMap = new HashMap<>();

    public FeedbackCase(DaleelDataSourceProxy dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public Observable<UserBean> buildUseCaseObservable() {
        return mDataSource.submitFeedback(content,email,communityVideoId,imageUrlsMap);
    }

    public void setData(String content,String email){
        this.content = content;
        this.email = email;
    }
    public void setCommunityVideoId(String communityVideoId){
        this.communityVideoId = communityVideoId;
    }

    /**
     * A null or empty list is skipped, so an earlier non-empty list stays in place. The list
     * object itself is stored, so later changes to it by the caller show up at submit time.
     */
    public void setImageUrlList(List<String> urlList){
        if (urlList != null && !urlList.isEmpty()) {
            imageUrlsMap.put("image_urls", urlList);
        }
    }

}
