package com.valvazo.playhouse.model.usecase.login;

import usecase.PreloadCallback;

import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import j7.n;

/**
 * 获取当前用户UseCase
 *
 */
public class GetCurrentUserObserUseCase extends PreloadCallback {

    /**
     * Use case that fetches the current user; it takes no parameters.
     */
    private final DaleelDataSourceProxy mDataSource;

    public GetCurrentUserObserUseCase(DaleelDataSourceProxy dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public n<UserBean> buildUseCaseObservable() {
        return mDataSource.getCurrentUser();
    }
}
