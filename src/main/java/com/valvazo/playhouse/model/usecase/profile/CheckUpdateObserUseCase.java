/*
 * Exposes the proxy's checkUpdate as this PreloadCallback's Observable of CheckUpdateBean; it
 * takes no parameters and returns the proxy's Observable unchanged, so each build asks the proxy
 * afresh.
 */
package com.valvazo.playhouse.model.usecase.profile;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.entity.CheckUpdateBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

public class CheckUpdateObserUseCase extends PreloadCallback<CheckUpdateBean> {

    private final DaleelDataSourceProxy mDataSource;

    public CheckUpdateObserUseCase(DaleelDataSourceProxy dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public Observable<CheckUpdateBean> buildUseCaseObservable() {
        return mDataSource.checkUpdate();
    }
}
