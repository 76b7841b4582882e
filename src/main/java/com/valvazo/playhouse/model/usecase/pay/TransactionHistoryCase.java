/*
 * Queries one page of transaction history through the proxy, using the cursor, page size and
 * isRecharge value last given to setPageDada; all three are read when buildUseCaseObservable runs.
 */
package com.valvazo.playhouse.model.usecase.pay;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.entity.pay.TransactionBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

public class TransactionHistoryCase extends PreloadCallback<TransactionBean> {

    private final DaleelDataSourceProxy mDataSource;

    private String cursor;
    private int count;
    /**
     * Passed to the proxy as an int flag rather than a boolean; it is 0 until setPageDada sets it.
     */
    private int isRecharge;

    public TransactionHistoryCase(DaleelDataSourceProxy dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public Observable<TransactionBean> buildUseCaseObservable() {
        return mDataSource.queryTransactionHistory(cursor,count,isRecharge);
    }

    public void setPageDada(String cursor, int count,int isRecharge){
        this.cursor = cursor;
        this.count = count;
        this.isRecharge = isRecharge;
    }
}
