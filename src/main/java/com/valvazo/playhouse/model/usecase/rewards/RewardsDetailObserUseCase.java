/*
 * Exposes the data source's rewards-detail call as an observable of the rewards state; it takes no
 * parameters, so one instance can be reused across builds.
 */
package com.valvazo.playhouse.model.usecase.rewards;

import domain.BaseUseCase;

import com.valvazo.playhouse.model.entity.rewards.RewardsNewBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

public class RewardsDetailObserUseCase extends BaseUseCase {

    private final DaleelDataSourceProxy mDataSource;

    public RewardsDetailObserUseCase(DaleelDataSourceProxy repository) {
        mDataSource = repository;
    }

    @Override
    public Observable<RewardsNewBean> buildUseCaseObservable() {
        return mDataSource.getRewardsDetail();
    }
}
