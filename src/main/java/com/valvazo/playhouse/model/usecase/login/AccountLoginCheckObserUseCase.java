/*
 * Sends a login type and a verification token to the data source's login check. It returns an
 * Observable of CheckThirdBindOtherInfo.
 */
package com.valvazo.playhouse.model.usecase.login;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.entity.CheckThirdBindOtherInfo;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

public class AccountLoginCheckObserUseCase extends PreloadCallback {

    /**
     * These fields are package-private, so classes in this package can assign them directly as
     * well as through the setters. Both are null until set.
     */
    String loginType;
    String verifyToken;
    private final DaleelDataSourceProxy mDataSource;

    public AccountLoginCheckObserUseCase(DaleelDataSourceProxy dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public Observable<CheckThirdBindOtherInfo> buildUseCaseObservable() {
        return mDataSource.accountLoginCheck(loginType, verifyToken);
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

}
