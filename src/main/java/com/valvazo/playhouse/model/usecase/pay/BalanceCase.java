/*
 * Wraps the data source proxy's balance query as a PreloadCallback: buildUseCaseObservable passes
 * no arguments and returns the proxy's Observable of BalanceBean as is, so an instance holds no
 * request state.
 */
package com.valvazo.playhouse.model.usecase.pay;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.entity.pay.BalanceBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

public class BalanceCase extends PreloadCallback<BalanceBean> {

    private final DaleelDataSourceProxy mDataSource;

    public BalanceCase(DaleelDataSourceProxy dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public Observable<BalanceBean> buildUseCaseObservable() {
        // Nothing is cached here, so each call goes back to queryUserBalance.
        return mDataSource.queryUserBalance();
    }
}
