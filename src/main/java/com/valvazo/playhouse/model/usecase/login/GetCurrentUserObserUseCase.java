/*
 * Retrieves the current user as an Observable from the data source. It takes no parameters, so the
 * same call is made each time buildUseCaseObservable runs.
 */
package com.valvazo.playhouse.model.usecase.login;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

/**
 * 获取当前用户UseCase
 *
 */
public class GetCurrentUserObserUseCase extends PreloadCallback {

    private final DaleelDataSourceProxy mDataSource;

    public GetCurrentUserObserUseCase(DaleelDataSourceProxy dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public Observable<UserBean> buildUseCaseObservable() {
        return mDataSource.getCurrentUser();
    }
}
