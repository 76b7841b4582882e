/*
 * Sends a caller-built map of user fields to the proxy's modifyUserInfo and returns its Observable
 * of UserBean.
 */
package com.valvazo.playhouse.model.usecase.profile;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public class ModifyUserCase extends PreloadCallback<UserBean> {

    private final DaleelDataSourceProxy mDataSource;

    /**
     * Stored by reference from setUserData, so later changes to the caller's map show up in the
     * next build. It is null until set.
     */
    private Map<String, Object> mParams;

    public ModifyUserCase(DaleelDataSourceProxy dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public Observable<UserBean> buildUseCaseObservable() {
        return mDataSource.modifyUserInfo(mParams);
    }

    public void setUserData(Map<String, Object> params){
        this.mParams = params;
    }
}
