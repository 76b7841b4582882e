/*
 * Wraps the data source's check-in call as an observable that emits the rewards state; it needs no
 * parameters, so the use case holds only the data source.
 */
package com.valvazo.playhouse.model.usecase.rewards;

import domain.BaseUseCase;

import com.valvazo.playhouse.model.entity.rewards.RewardsNewBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

public class CheckedInObserUseCase extends BaseUseCase {

    private final DaleelDataSourceProxy mDataSource;

    public CheckedInObserUseCase(DaleelDataSourceProxy repository) {
        mDataSource = repository;
    }

    @Override
    public Observable<RewardsNewBean> buildUseCaseObservable() {
        return mDataSource.checkedIn();
    }

}
