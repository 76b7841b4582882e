/*
 * Fetches VIP detail as an Observable of VipBean by calling the proxy's vipDetail with no
 * arguments, so an instance carries no request state between builds.
 */
package com.valvazo.playhouse.model.usecase.pay;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.entity.pay.VipBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

public class VipDetailUseCase extends PreloadCallback<VipBean> {

    private final DaleelDataSourceProxy mDataSource;

    public VipDetailUseCase(DaleelDataSourceProxy dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public Observable<VipBean> buildUseCaseObservable() {
        return mDataSource.vipDetail();
    }
}
