/*
 * Binds a camp value to the user. The value stored by setCamp is wrapped in a one-entry map and
 * sent to the data source, whose Observable is typed as Dramas.
 */
package com.valvazo.playhouse.model.usecase.login;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.entity.Dramas;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户绑定渠道号
 */
public class BindCampObserUseCase extends PreloadCallback {

    private final DaleelDataSourceProxy mDataSource;
    private String mCamp;

    public BindCampObserUseCase(DaleelDataSourceProxy dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public Observable<Dramas> buildUseCaseObservable() {
        // A new map is built on every call, so the "camp" key always holds the latest value. If
        // setCamp was never called, the value is null, which HashMap accepts.
        Map<String, String> params = new HashMap<>();
        params.put("camp", mCamp);
        return mDataSource.addUserCamp(params);
    }

    public void setCamp(String mCamp) {
        this.mCamp = mCamp;
    }

}
