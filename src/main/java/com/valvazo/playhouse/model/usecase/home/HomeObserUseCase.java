package com.valvazo.playhouse.model.usecase.home;

import usecase.PreloadCallback;

import com.valvazo.playhouse.model.entity.HomeBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import j7.n;

/**
 * Use case that loads the home data with no parameters.
 */
public class HomeObserUseCase extends PreloadCallback {

    private final DaleelDataSourceProxy mDataSource;

    public HomeObserUseCase(DaleelDataSourceProxy dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public n<HomeBean> buildUseCaseObservable() {
        return mDataSource.getHome();
    }
}
