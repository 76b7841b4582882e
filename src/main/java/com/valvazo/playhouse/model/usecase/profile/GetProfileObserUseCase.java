/*
 * Returns the proxy's getProfile Observable of UserBean as is; no parameters are held, so every
 * build makes the same argument-free call.
 */
package com.valvazo.playhouse.model.usecase.profile;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

public class GetProfileObserUseCase extends PreloadCallback<UserBean> {

    private final DaleelDataSourceProxy mDataSource;

    public GetProfileObserUseCase(DaleelDataSourceProxy dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public Observable<UserBean> buildUseCaseObservable() {
        return mDataSource.getProfile();
    }
}
