package com.valvazo.playhouse.model.entity;

import java.io.Serializable;

/**
 * Paging state; hasMore is a boxed Boolean, so it may be null when the field was never set.
 */
public class ListResponse implements Serializable {
    private Boolean hasMore;
    private String nextPageToken;

    public Boolean getHasMore() {
        return this.hasMore;
    }

    public String getNextPageToken() {
        return this.nextPageToken;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }
}
