/*
 * Refreshes the token using the device id and the stored web2appMap. It offers an Observable path
 * and a synchronous path that returns the user directly. The class is marked @Deprecated.
 */
package com.valvazo.playhouse.model.usecase.login;

import domain.PreloadCallback;

import com.valvazo.common.util.AppUtils;
import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

/**
 * 刷新token
 */
@Deprecated
public class RefreshTokenObserUseCase extends PreloadCallback<UserBean> {

    public Map<String, Object> web2appMap;
    private final DaleelDataSourceProxy mDataSource;

    public RefreshTokenObserUseCase(DaleelDataSourceProxy dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public Observable<UserBean> buildUseCaseObservable() {
        // The device id is fetched from AppUtils on each call. web2appMap stays null unless it was
        // set or assigned, and in that case null is forwarded by both this path and the
        // synchronous one.
        return mDataSource.refreshToken(AppUtils.getUniqueDeviceId(), web2appMap);
    }

    @Override
    public UserBean buildUseCaseObservableSync() {
        return mDataSource.refreshTokenSync(AppUtils.getUniqueDeviceId(), web2appMap);
    }

    public void setWeb2appMap(Map<String, Object> web2appMap) {
        this.web2appMap = web2appMap;
    }
}
