/*
 * Signs the user out by returning the data source's sign-out Completable. It takes no inputs, so
 * it can be built without any prior setter calls.
 */
package com.valvazo.playhouse.model.usecase.login;

import usecase.Companion;

import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Completable;

/**
 * 登出UseCase
 *
 */

public class SignOutCompUseCase extends Companion {

    private final DaleelDataSourceProxy mDataSource;

    public SignOutCompUseCase(DaleelDataSourceProxy dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public Completable buildUseCaseObservable() {
        return mDataSource.signOut();
    }
}
