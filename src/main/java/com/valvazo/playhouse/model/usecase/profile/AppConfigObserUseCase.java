/*
 * Exposes the proxy's getAppConfigData as this PreloadCallback's Observable of AppConfigBean; the
 * use case takes no parameters and adds no transformation to what the proxy returns.
 */
package com.valvazo.playhouse.model.usecase.profile;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.entity.AppConfigBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

public class AppConfigObserUseCase extends PreloadCallback<AppConfigBean> {

    private final DaleelDataSourceProxy mDataSource;

    public AppConfigObserUseCase(DaleelDataSourceProxy dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public Observable<AppConfigBean> buildUseCaseObservable() {
        return mDataSource.getAppConfigData();
    }
}
