/*
 * Turns the data source's email-binding call into an observable. The email field is read only when
 * buildUseCaseObservable runs, so setEmail must be called first; otherwise null is passed.
 */
package com.valvazo.playhouse.model.usecase.rewards;

import domain.BaseUseCase;

import com.valvazo.playhouse.model.entity.EmptyBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

public class BindEmailObserUseCase extends BaseUseCase {

    private final DaleelDataSourceProxy mDataSource;

    String email;

    public BindEmailObserUseCase(DaleelDataSourceProxy repository) {
        mDataSource = repository;
    }

    @Override
    public Observable<EmptyBean> buildUseCaseObservable() {
        return mDataSource.bindEmail(email);
    }

    public void setEmail(String email) {this.email = email; }

}
