/*
 * Fetches one page of viewing history as a paged result of dramas. It uses the page token and size
 * that setPageDada last stored, which are read when buildUseCaseObservable is called.
 */
package com.valvazo.playhouse.model.usecase.drama;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.base.BasePagedResult;
import com.valvazo.playhouse.model.entity.Dramas;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

/**
 * 拿历史列表
 *
 */

public class HistoryObserCase extends PreloadCallback {

    private final DaleelDataSourceProxy mDataSource;
    /**
     * If setPageDada is never called, the token stays null and the size stays 0, and both are
     * forwarded to the data source unchanged.
     */
    private String pageToken;
    private int pageSize;

    public HistoryObserCase(DaleelDataSourceProxy dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public Observable<BasePagedResult<Dramas>> buildUseCaseObservable() {
        return mDataSource.getHistory(pageToken, pageSize);
    }

    public void setPageDada(String pageToken, int pageSize) {
        this.pageToken = pageToken;
        this.pageSize = pageSize;
    }
}
