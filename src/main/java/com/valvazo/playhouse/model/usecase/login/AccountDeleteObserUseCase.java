/*
 * Deletes the current account and returns the data source's Completable. No account identifier or
 * other input is passed from this class.
 */
package com.valvazo.playhouse.model.usecase.login;

import usecase.Companion;

import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Completable;

/**
 * accountDelete
 */
public class AccountDeleteObserUseCase extends Companion {

    private final DaleelDataSourceProxy mDataSource;

    public AccountDeleteObserUseCase(DaleelDataSourceProxy dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public Completable buildUseCaseObservable() {
        return mDataSource.deleteAccount();
    }
}
