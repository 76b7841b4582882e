/*
 * Logs in with a numeric login type and a verification token and returns an Observable of the
 * resulting user.
 */
package com.valvazo.playhouse.model.usecase.login;

import domain.PreloadCallback;

import com.valvazo.common.util.AppUtils;
import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

public class AccountLoginObserUseCase extends PreloadCallback {

    /**
     * Here the login type is an int that defaults to 0 when unset, unlike the String type used by
     * the login check case.
     */
    int loginType;
    String verifyToken;
    private final DaleelDataSourceProxy mDataSource;

    public AccountLoginObserUseCase(DaleelDataSourceProxy dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public Observable<UserBean> buildUseCaseObservable() {
        // The device id comes from AppUtils on every build, not from a stored field.
        return mDataSource.accountLogin(loginType, verifyToken, AppUtils.getUniqueDeviceId());
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

}
