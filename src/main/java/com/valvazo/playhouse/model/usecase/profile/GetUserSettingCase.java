/*
 * Fetches the user's settings by returning the proxy's getUserSetting Observable of
 * UserSettingBean unchanged; the use case holds no parameters of its own.
 */
package com.valvazo.playhouse.model.usecase.profile;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.entity.UserSettingBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

public class GetUserSettingCase extends PreloadCallback<UserSettingBean> {

    private final DaleelDataSourceProxy mDataSource;

    public GetUserSettingCase(DaleelDataSourceProxy dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public Observable<UserSettingBean> buildUseCaseObservable() {
        return mDataSource.getUserSetting();
    }
}
