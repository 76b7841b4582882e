/*
 * Fetches the home screen data with no parameters. Each buildUseCaseObservable call returns the
 * data source's home Observable, so the case needs no setup before use.
 */
package com.valvazo.playhouse.model.usecase.home;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.entity.HomeBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

public class HomeObserUseCase extends PreloadCallback {

    private final DaleelDataSourceProxy mDataSource;

    public HomeObserUseCase(DaleelDataSourceProxy dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public Observable<HomeBean> buildUseCaseObservable() {
        return mDataSource.getHome();
    }
}
