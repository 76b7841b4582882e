/*
 * Refreshes the third token through the data source and yields the updated user. The result comes
 * either as an Observable or directly from the synchronous override. Neither path passes any
 * argument from this class.
 */
package com.valvazo.playhouse.model.usecase.login;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

/**
 * 刷新token
 *
 */
public class RefreshThirdTokenObserUseCase extends PreloadCallback<UserBean> {

    public Map<String, Object> web2appMap;
    private final DaleelDataSourceProxy mDataSource;

    public RefreshThirdTokenObserUseCase(DaleelDataSourceProxy dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public Observable<UserBean> buildUseCaseObservable() {
        return mDataSource.refreshThirdToken();
    }

    @Override
    public UserBean buildUseCaseObservableSync() {
        return mDataSource.refreshThirdTokenSync();
    }

}
