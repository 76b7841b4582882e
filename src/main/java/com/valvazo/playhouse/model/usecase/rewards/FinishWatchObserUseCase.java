/*
 * Wraps the data source's finish-watch call for an ad. adId is read when buildUseCaseObservable
 * runs, so setAdId must be called before then; otherwise null is sent.
 */
package com.valvazo.playhouse.model.usecase.rewards;

import domain.BaseUseCase;

import com.valvazo.playhouse.model.entity.rewards.WatchBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

public class FinishWatchObserUseCase extends BaseUseCase {

    private final DaleelDataSourceProxy mDataSource;

    String adId;

    public FinishWatchObserUseCase(DaleelDataSourceProxy repository) {
        mDataSource = repository;
    }

    @Override
    public Observable<WatchBean> buildUseCaseObservable() {
        return mDataSource.finishWatch(adId);
    }

    public void setAdId(String adId) {this.adId = adId; }

}
