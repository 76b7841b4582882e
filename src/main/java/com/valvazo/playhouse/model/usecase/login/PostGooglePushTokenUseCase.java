/*
 * Uploads a push token. setToken stores it, and buildUseCaseObservable passes it to the data
 * source's post call as a Completable. If setToken was not called first, null is passed through.
 */
package com.valvazo.playhouse.model.usecase.login;

import usecase.Companion;

import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Completable;

public class PostGooglePushTokenUseCase extends Companion {

    private final DaleelDataSourceProxy mDataSource;
    private String mToken;

    public PostGooglePushTokenUseCase(DaleelDataSourceProxy dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public Completable buildUseCaseObservable() {
        return mDataSource.postGooglePushToken( mToken);
    }

    public void setToken(String token) {
        this.mToken = token;
    }
}
