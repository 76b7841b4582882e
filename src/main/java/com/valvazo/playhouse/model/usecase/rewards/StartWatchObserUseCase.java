/*
 * Wraps the data source's start-watch call as an observable of the watch result; it takes no
 * input, so only the data source is kept.
 */
package com.valvazo.playhouse.model.usecase.rewards;

import domain.BaseUseCase;

import com.valvazo.playhouse.model.entity.rewards.WatchBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

public class StartWatchObserUseCase extends BaseUseCase {

    private final DaleelDataSourceProxy mDataSource;

    public StartWatchObserUseCase(DaleelDataSourceProxy repository) {
        mDataSource = repository;
    }

    @Override
    public Observable<WatchBean> buildUseCaseObservable() {
        return mDataSource.startWatch();
    }

}
