/*
 * Fetches one page of the renewal log through the proxy's payRenewalLogQuery, using the cursor and
 * count last given to setPageDada.
 */
package com.valvazo.playhouse.model.usecase.pay;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.entity.vip.VipHistoryBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

public class RenewalLogUseCase  extends PreloadCallback<VipHistoryBean> {

    private final DaleelDataSourceProxy mDataSource;
    /**
     * Both start unset, as a null cursor and a count of 0, and are passed on as they are if
     * buildUseCaseObservable runs before setPageDada.
     */
    private String cursor;
    private int count;
    public RenewalLogUseCase(DaleelDataSourceProxy dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public Observable<VipHistoryBean> buildUseCaseObservable() {
        return mDataSource.payRenewalLogQuery(cursor,count);
    }

    public void setPageDada(String cursor, int count){
        this.cursor = cursor;
        this.count = count;
    }
}
