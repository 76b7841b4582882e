/*
 * Sends a string-to-string settings map to the proxy's updateUserSetting, which returns an
 * Observable of EmptyBean.
 */
package com.valvazo.playhouse.model.usecase.profile;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.entity.EmptyBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public class UserSettingObserUseCase extends PreloadCallback<EmptyBean> {

    private final DaleelDataSourceProxy mDataSource;

    /**
     * Kept by reference as given to setParam, and null until then; buildUseCaseObservable passes
     * it on unchanged.
     */
    private Map<String, String> param;

    public UserSettingObserUseCase(DaleelDataSourceProxy dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public Observable<EmptyBean> buildUseCaseObservable() {
        return mDataSource.updateUserSetting(param);
    }

    public void setParam(Map<String, String> params){
        this.param = params;
    }
}
