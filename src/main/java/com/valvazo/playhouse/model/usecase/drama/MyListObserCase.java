/*
 * Loads one page of the user's list as wrapped watch items. It stores a page token and size
 * through setPageDada and passes them to the data source each time the observable is built.
 */
package com.valvazo.playhouse.model.usecase.drama;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.base.BasePagedResult;
import com.valvazo.playhouse.model.entity.WatchItemWrap;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

/**
 * 拿MyList列表
 */

public class MyListObserCase extends PreloadCallback {

    private final DaleelDataSourceProxy mDataSource;
    private String pageToken;
    /**
     * Defaults to 0, and the token to null, when setPageDada has not been called.
     */
    private int pageSize;

    public MyListObserCase(DaleelDataSourceProxy dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public Observable<BasePagedResult<WatchItemWrap>> buildUseCaseObservable() {
        return mDataSource.mylist(pageToken, pageSize);
    }

    public void setPageDada(String pageToken, int pageSize) {
        this.pageToken = pageToken;
        this.pageSize = pageSize;
    }
}
