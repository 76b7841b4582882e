/*
 * Carries one page of a list result: the items, cursor ids, page number and size, totals, and
 * whether the request was a load-more. When a ListResponse is attached, it takes over paging.
 * setListResponse copies the response's next page token into nextCursorId, getNextCursorId copies
 * it again on each read, and hasMore asks the response directly.
 */
package com.valvazo.playhouse.model.base;

import com.google.gson.annotations.SerializedName;
import com.valvazo.playhouse.model.entity.ListResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 分页返回
 *
 * @param <T> 列表元素类型
 */
public class BasePagedResult<T> implements Serializable {
    // 当前的cursor id
    public String currentCursorId;
    // 单页数据列表
    @SerializedName(value = "dramas", alternate = {"watchList"})
    public List<T> list;
    /**
     * This field is optional. When it is null, the class falls back to the plain nextCursorId
     * field and reports that more pages exist.
     */
    private ListResponse listResponse;
    public String nextCursorId;
    public int pageNumber;
    public int pageSize;
    public int subType;
    // 总数，注意，这里是总数，不是页数，如果分页大小不同，总页数也不同
    public int totalElements;
    // 总页数
    public int totalPage;
    // 是否是加载更多的请求，刷新为false，加载更多为true
    private boolean isLoadMoreRequest;

    public String getCurrentCursorId() {
        return currentCursorId;
    }

    public List<T> getList() {
        return list;
    }

    public ListResponse getListResponse() {
        return listResponse;
    }

    public String getNextCursorId() {
        // An attached response wins over setNextCursorId: while a ListResponse is set, each call
        // overwrites nextCursorId with the response's token before returning it.
        if (listResponse != null) {
            nextCursorId = listResponse.getNextPageToken();
        }
        return nextCursorId;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getSubType() {
        return subType;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public boolean hasMore() {
        if (listResponse != null) {
            return listResponse.getHasMore();
        }
        // With no response attached, more pages are assumed, so this method never returns false in
        // that case.
        return true;
    }

    public boolean isLoadMoreRequest() {
        return isLoadMoreRequest;
    }

    public void setCurrentCursorId(String currentCursorId) {
        this.currentCursorId = currentCursorId;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setListResponse(ListResponse response) {
        listResponse = response;
        // A null response clears the link but leaves the last nextCursorId in place.
        if (response != null) {
            nextCursorId = listResponse.getNextPageToken();
        }
    }

    public void setLoadMoreRequest(boolean loadMoreRequest) {
        isLoadMoreRequest = loadMoreRequest;
    }

    public void setNextCursorId(String nextCursorId) {
        this.nextCursorId = nextCursorId;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
